/*
 * Runs once the camera provider future completes and sets up CameraX on the controller it was
 * given. It stores the provider and a new single-thread executor, builds a preview use case, and
 * stops there unless the controller's previewView has a surface provider. Otherwise it builds a
 * lens-facing selector and an image use case, and registers an analyzer that runs on that
 * executor. It then binds selector, preview and image use case to the controller's lifecycle
 * owner. A bind failure is sent to the host activity as CAMERA_LAUNCH_FAILED, and any other
 * exception goes to failureReporter.reportCaptureFailure.
 */
package app.camera3;

import ai.syvevia.faceclient.config.DTFaceConfig;
import ai.syvevia.faceclient.exception.DTException;
import ai.syvevia.faceclient.ui.DTFaceActivity;

import androidx.camera.lifecycle.d_2;
import androidx.camera.lifecycle.g_2;
import androidx.lifecycle.LifecycleOwner;

import app.adapter.DelegatingAdapter;
import a0.a_2;
import app.face.b_2;

import i0.a0_2;
import i0.a1_2;
import i0.d0_2;
import i0.g0_2;
import i0.p_2;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k0.d1_2;
import k0.e1_2;
import k0.o0_2;
import k0.r0_2;
import k0.u0_2;

/**
 * Runnable that builds the CameraX use cases once the camera provider future completes and
 * binds them to the controller's lifecycle owner.
 */
public final class CameraXBindTask implements Runnable
{
    public final CameraXController controller;
    public final b_2 cameraProviderFuture;

    public CameraXBindTask(CameraXController controller, b_2 cameraProviderFuture)
    {
        this.controller = controller;
        this.cameraProviderFuture = cameraProviderFuture;
    }

    @Override
    public final void run()
    {
        try
        {
            // get blocks until the future has a value; an exception here skips everything below
            // and reaches the outer catch.
            controller.cameraProvider = (g_2) cameraProviderFuture.get();
            // The analyzer registered below runs on this single thread.
            controller.executor = Executors.newSingleThreadExecutor();

            /* Build the preview use case. */
            a_2 previewBuilder = new a_2(1);
            e1_2 previewConfig = new e1_2(d1_2.j(previewBuilder.b));
            r0_2.s(previewConfig);
            a1_2 preview = new a1_2(previewConfig);
            preview.p = a1_2.w;
            controller.preview = preview;

            // Without a previewView or surface provider the task ends here, leaving the preview
            // unattached and unbound and reporting nothing.
            if (controller.previewView != null && controller.previewView.getSurfaceProvider() != null) {
                controller.preview.C(
                        controller.previewView.getSurfaceProvider()
                );

                /* Select the camera by lens facing. */
                LinkedHashSet filters = new LinkedHashSet<>();
                // BACK maps to 1; FRONT and any other facing map to 0.
                int lensFacing = controller.cameraFacing == DTFaceConfig.CameraFacing.BACK ? 1 : 0;
                filters.add(new u0_2(lensFacing));
                controller.cameraSelector = new p_2(filters);

                // Exceptions from checkCamera are discarded, so binding is still attempted with
                // the same selector.
                try {
                    controller.checkCamera(
                            controller.cameraProvider, controller.cameraSelector
                    );
                } catch (Exception ignored) {}

                /* Set up the image use case. */
                a0_2 imageBuilder = new a0_2(0);
                imageBuilder.b.n(o0_2.W, 0);
                o0_2 imageConfig = new o0_2(d1_2.j(imageBuilder.b));
                r0_2.s(imageConfig);
                controller.imageCapture = new d0_2(imageConfig);

                /* Register the analyzer on the executor. */
                d0_2 iC = controller.imageCapture;
                ExecutorService executor = controller.executor;
                DelegatingAdapter analyzer = new DelegatingAdapter(12, this);
                // Locks iC.p and then analyzerHolder.m0_3 in that order while the analyzer and its
                // executor are stored together, so another thread holding the same locks never
                // sees one updated without the other.
                synchronized (iC.p) {
                    g0_2 analyzerHolder = iC.o;
                    d_2 wrappedAnalyzer = new d_2(23, analyzer);
                    synchronized (analyzerHolder.m0_3) {
                        analyzerHolder.V = wrappedAnalyzer;
                        analyzerHolder.b0 = executor;
                    }
                    // m is called only when no analyzer was set before, that is on the first
                    // registration for this image use case.
                    if (iC.q == null) {
                        iC.m();
                    }
                    iC.q = analyzer;
                }

                // Called on the provider before the use cases are bound.
                controller.cameraProvider.f();

                try
                {
                    /* Bind the use cases to the lifecycle owner. */
                    controller.cameraProvider.c(
                            (LifecycleOwner) controller.lifecycleOwner,
                            controller.cameraSelector,
                            controller.preview,
                            controller.imageCapture
                    );
                }
                catch(Exception e)
                {
                    String msg = "Binding Failed";

                    // Appends the exception text after a space, so a failure with message
                    // "timeout" yields "Binding Failed timeout", and one without a message yields
                    // "Binding Failed " with a trailing space.
                    if(e.getLocalizedMessage() != null)
                    {
                        msg += (" " + e.getLocalizedMessage());
                    }
                    else
                    {
                        msg += " ";
                    }

                    DTException error = new DTException(
                            DTException.SyveViaSdkErrorCode.CAMERA_LAUNCH_FAILED, msg
                    );
                    // If the fragment is detached and getActivity returns null, the failure is
                    // dropped without a result.
                    DTFaceActivity activity = (DTFaceActivity) controller.failureReporter.fragment.getActivity();
                    if (activity != null)
                    {
                        activity.sendBackResult(error, null);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Covers failures outside the bind call, including the future, executor and use-case
            // setup; a message-less exception reports just "startCameraX : ".
            String msg = "startCameraX : ";

            if(e.getLocalizedMessage() != null)
            {
                msg += (e.getLocalizedMessage());
            }
            else
            {
                msg += "";
            }

            controller.failureReporter.reportCaptureFailure(msg);
        }
    }
}
