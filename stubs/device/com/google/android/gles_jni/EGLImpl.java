// Device stand-in: replaces the framework's EGL binding (no GPU here). It reports one config and
// answers every other call plainly; the test drives libGDX's GL thread itself (see Phone).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Answers from fixed values, not a GPU: one display and one context for all calls, a new blank
 * surface per create, and success for most calls.
 */
public class EGLImpl implements EGL10 {

    private final EGLDisplay display = new EGLDisplay() {};
    private final EGLContext context = new EGLContextImpl(1);

    /**
     * Reports one config whatever attributes are asked for, and writes a config only into the
     * first slot.
     */
    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config) {
        if (num_config != null) {
            num_config[0] = 1;
        }
        if (configs != null && configs.length > 0) {
            configs[0] = new EGLConfig() {};
        }
        return true;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object native_pixmap) {
        return false;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list) {
        return context;
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attrib_list) {
        return new EGLSurface() {};
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object native_pixmap, int[] attrib_list) {
        return new EGLSurface() {};
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list) {
        return new EGLSurface() {};
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    /**
     * Always false, with value left unwritten, so a caller reading config attributes sees a failed
     * query.
     */
    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return false;
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int config_size, int[] num_config) {
        return eglChooseConfig(display, null, configs, config_size, num_config);
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        return context;
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return display;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return null;
    }

    @Override
    public EGLDisplay eglGetDisplay(Object native_display) {
        return display;
    }

    @Override
    public int eglGetError() {
        return EGL_SUCCESS;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] major_minor) {
        return true;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    @Override
    public boolean eglReleaseThread() {
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
