// Stand-in for Google Play Billing's QueryProductDetailsParams: the products to look up (the
// stand-in store ignores them).
package com.android.billingclient.api;

import java.util.List;

/**
 * The setters drop their arguments, so queryProductDetailsAsync never learns which products were
 * asked for and answers with an empty list.
 */
public class QueryProductDetailsParams {

    private QueryProductDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder setProductList(List<Product> productList) {
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams();
        }
    }

    public static class Product {

        private Product() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {

            private Builder() {
            }

            public Builder setProductId(String productId) {
                return this;
            }

            public Builder setProductType(String productType) {
                return this;
            }

            public Product build() {
                return new Product();
            }
        }
    }
}
