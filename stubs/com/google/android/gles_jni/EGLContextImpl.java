/*
 * Stand-in for the device's EGL context (Android's com.google.android.gles_jni.EGLContextImpl): the
 * one context that the EGLImpl stand-in hands out. Its GL is the renderer stand-in's GL10.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

import renderer.StandInGL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    /**
     * Android's context returns the GLImpl it creates for itself.
     */
    public GL getGL() {
        return StandInGL.gl10();
    }
}
