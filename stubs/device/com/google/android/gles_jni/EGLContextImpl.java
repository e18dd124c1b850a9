// Device stand-in: the EGL context of EGLImpl; it has no GL of its own.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
