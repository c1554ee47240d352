/*
 * Stand-in for the renderer (OpenGL ES: the GPU is not rebuilt here). The GL20 it makes hands out
 * fresh ids for created shaders, programs, textures, buffers, frame and render buffers, reports
 * every compile, link and validate as done, the frame buffer as complete, "" for strings and logs,
 * and 0, false or null for the rest. Nothing is drawn. The GL10 answers an "OpenGL ES 2.0" version.
 */
package renderer;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Builds reflection proxies for the GL20 and GL10 interfaces that answer each call by method name,
 * keeping no state but one id counter shared by both GL20 creation paths.
 */
public class StandInGL {
    private static final AtomicInteger ids = new AtomicInteger(1);

    public static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            switch (name) {
                case "glCreateShader":
                case "glCreateProgram":
                case "glGenTexture":
                case "glGenBuffer":
                case "glGenFramebuffer":
                case "glGenRenderbuffer":
                    return ids.getAndIncrement();
                case "glGenTextures":
                case "glGenBuffers":
                case "glGenFramebuffers":
                case "glGenRenderbuffers":
                    IntBuffer out = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) {
                        out.put(out.position() + i, ids.getAndIncrement());
                    }
                    return null;
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int pname = (Integer) args[1];
                    IntBuffer params = (IntBuffer) args[2];
                    boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
                    // Any other query, such as GL_INFO_LOG_LENGTH, gets 0 here, where a real
                    // OpenGL ES driver reports the actual value.
                    params.put(params.position(), status ? 1 : 0);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetString":
                case "glGetShaderInfoLog":
                case "glGetProgramInfoLog":
                    return "";
                case "toString":
                    return "StandInGL20";
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    return zero(method.getReturnType());
            }
        });
    }

    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGetString")) {
                // Any name other than GL_VERSION, such as GL_VENDOR or GL_RENDERER, gets the same
                // fixed text, unlike a real context, which names its own vendor and renderer.
                return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
            }
            if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            if (method.getName().equals("equals")) {
                return proxy == args[0];
            }
            return zero(method.getReturnType());
        });
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == long.class) {
            return 0L;
        }
        return null;
    }
}
