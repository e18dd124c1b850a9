// Renderer stand-in: a Robolectric shadow of android.opengl.GLES20, whose natives do nothing here.
// It answers just enough for libGDX to compile shaders and link programs; nothing is drawn.
package fr.telnoren.poplettre.device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {

    private static int lastId = 0;

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0";
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return ++lastId;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++lastId;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GLES20.GL_COMPILE_STATUS) {
            params.put(params.position(), 1);
        }
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS) {
            params.put(params.position(), 1);
        }
    }
}
