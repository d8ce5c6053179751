/*
 * A single class multiplexes unrelated callbacks: the tag V picks what each interface method does,
 * and the two fields W and X hold that tag's operands, cast on use. The secondary constructors fix
 * the tag for camera initialisation, renderer setup and coroutine launches; every other tag comes
 * through the primary constructor. The database methods count, delete and batch-load event rows,
 * while the stream method wraps single reads and writes. The remaining methods forward state
 * changes, images and scope callbacks to the objects held in W and X. A method called with a tag
 * it does not expect falls into that method's else branch.
 */
package androidx.camera.lifecycle

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import androidx.emoji2.text.m_2
import androidx.fragment.app.Fragment
import blocks.SuspendBlock
import camera.CameraConfig
import camera.CameraExecutors
import camera.CameraXInitParams
import camera.CaptureSession
import camera.ConfigListener
import camera.InitTask
import camera.RendererConfig
import camera.RequestSurface
import camera.SurfaceRequest
import app.camera2.CaptureSessionHolder
import capture.DispatchedRunnable
import capture.FailureHandler
import capture.SessionReleaser
import com.google.common.util.concurrent.ListenableFuture
import completers.CompleterRunnable
import coroutine.CoroutineUtils
import kotlinx.coroutines.CoroutineStart as DispatcherType
import kotlinx.coroutines.Job as PendingRequest
import coroutine.PendingRequestKey
import effects.RendererController
import events.EventType
import androidx.work.ForegroundUpdater
import functions.BlockFunction
import futures.FutureChain
import futures.FutureFunction
import futures.FutureUtils
import futures.ImmediateFuture
import futures.ListenerRunnable
import health.DropReason
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.i1_2
import io.sentry.j5_2
import io.sentry.k3_2
import io.sentry.m3_2
import io.sentry.p3_2
import io.sentry.r5
import io.sentry.t1_2
import io.sentry.x0_2
import io.sentry.z1_2
import json.JsonHolder
import observers.ScopeSubscription
import observers.StateHolder
import opengl.GlChecks
import opengl.ImageFormat
import persistence.DatabaseFunction
import persistence.EventMeta
import persistence.EventRef
import persistence.EventStoreWriter
import persistence.MetricsRecorder
import reader.ImageReaderProxy
import reader.OnImageAvailableListener
import scheduling.EventUploader
import support.ProcessingAction
import surfaces.DeferrableSurface
import surfaces.StateObserver
import surfaces.StateSource
import surfaces.SurfaceClosedException
import synchronization.CriticalSection
import kotlin.coroutines.CoroutineContext as JobContext
import transport.EventContext
import util.Logger
import work.CancellationRunnable
import work.DirectExecutor
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * V picks the branch in every method, and W and X must have the types that branch casts them to;
 * if they do not, the cast throws ClassCastException.
 */
public class c_2(
  @JvmField public val V: Int,
  @JvmField public val W: Any?,
  @JvmField public val X: Any?
) : l_2, FutureFunction, CriticalSection, DatabaseFunction, StateObserver, t1_2, m3_2, p3_2,
  io.sentry.instrumentation.file.a_2, k3_2, ConfigListener, OnImageAvailableListener
{
	// Tag 28: W is the coroutine context and X the suspend block, which e later launches.
	public constructor(context: JobContext, block: BlockFunction) : this(28, context, block as SuspendBlock) {
		val start = DispatcherType.DEFAULT
	}

	// Tag 8: the context goes into W and the init params into X, which is the reverse of the
	// argument order.
	public constructor(cameraX: CameraXInitParams, context: Context) : this(8, context, cameraX)

	// Tag 26: e submits the renderer initialisation for this controller and config.
	public constructor(controller: RendererController, config: RendererConfig) : this(26, controller, config) {
		val map = Collections.EMPTY_MAP
	}

  // Tag 5 runs the statement in X, records the events with 16 or more attempts per transport as
  // dropped, and then deletes them. Every other tag loads a batch of events with their metadata.
  override fun applyToDatabase(o: Any?): Any? {
    when (V) {
  	5 -> {
			val store	      	= W as EventStoreWriter
			val query	  	= X as String
    	val db: SQLiteDatabase 	= o as SQLiteDatabase
    	// The caller's statement runs first, so the count below sees its effect.
    	db.compileStatement(query).execute()

    	// Grouping gives one drop record per transport: for example, three rows for transport "a"
    	// produce recordDropped(3, MAX_RETRIES_REACHED, "a").
    	val cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null)
    	try {
    	  while (cursor.moveToNext()) {
    	    val count = cursor.getInt(0)
    	    val backendName = cursor.getString(1)

    	    store.recordDropped(count.toLong(), DropReason.MAX_RETRIES_REACHED, backendName)
    	  }
    	} finally {
    	  cursor.close()
    	}

    	// The delete comes after the count and uses the same threshold, so every deleted row has
    	// already been recorded as dropped.
    	db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()

    	return null
    }

    else -> {
			val store		    	= W as EventStoreWriter
			val eventContext	  = X as EventContext
			val db    		= o as SQLiteDatabase
			val config    = store.config

			// retrieve a maximum of `maxBatchSize` events
      val events	  = store.loadEvents(db, eventContext, config.maxBatchSize)

      // query each other event type separately until the total number of returned events
      // reaches `maxBatchSize`
      for (eventType in EventType.values()) {
        // The context's own type is skipped here because it was loaded above.
        if (eventType != eventContext.eventType) {

			  		// The remaining room shrinks as types are added: with maxBatchSize 100 and 60
			  		// events loaded, the next type gets a limit of 40, and the loop stops once the
			  		// limit reaches 0.
			  		val newLimit = config.maxBatchSize - events.size
			  		if (newLimit <= 0) {
			  		  break
			  		}

			  		val eventQuery = eventContext.withEventType(eventType)

          events.addAll(store.loadEvents(db, eventQuery, newLimit))
        }
      }

      val eventMetadata = mutableMapOf<Long, MutableSet<EventMeta>>()

			// query the metadata table for all the metadata for the events we just read
			val whereIdIn = StringBuilder("event_id IN (")
			// Builds a comma-separated id list: ids 4, 7 and 9 give "event_id IN (4,7,9)".
			for (i in 0 until events.size) {
			  whereIdIn.append(events[i].id)
			  if (i < events.size - 1) {
			    whereIdIn.append(',')
			  }
			}

			whereIdIn.append(')')
			val metadataCursor = db.query("event_metadata", arrayOf("event_id", "name", "value"), whereIdIn.toString(), null, null, null, null)
			try {
			  while (metadataCursor.moveToNext()) {

			    val eventId = metadataCursor.getLong(0)
			    // Groups the metadata rows by event id, creating the set for an id on its first
			    // row.
			    var metaSet = eventMetadata[eventId]

			    if (metaSet == null) {
			      metaSet = mutableSetOf<EventMeta>()
			      eventMetadata[eventId] = metaSet
			    }

			    metaSet.add(EventMeta(metadataCursor.getString(1), metadataCursor.getString(2)))
			  }
			} finally {
				metadataCursor.close()
			}

			// attach the metadata to each event that has some
			for (_index in events.indices) {
				val ref = events[_index]
				val eventId = ref.id

				// Events with no metadata row keep the object that was loaded.
				if (eventMetadata.containsKey(eventId)) {
					val metaSet = eventMetadata[eventId]!!

					// Events are rebuilt with every name/value pair attached, and the new EventRef
					// replaces the old one at the same index with the same id and context.
					val metaBuilder = ref.event.toBuilder()

					for (meta in metaSet) {
				  	metaBuilder.addMetadata(meta.name, meta.value)
					}

					val event	= EventRef(
            eventId,
            ref.context,
            metaBuilder.build()
          )

					events[_index] = event
				}
			}

      // The list holds the context's type first and then the other types in EventType.values()
      // order, with at most maxBatchSize entries.
      return events
    }
    }
  }

  @Throws(IOException::class)
  override fun call(): Any {
		// Tag 20 reads into X's buffer, tag 21 reads one byte into X's AtomicInteger, and any
		// other tag writes all of X.
		return when (V) {
			20 -> {
  			val s = W as io.sentry.instrumentation.file.d_2
				val b: ByteArray = X as ByteArray

        // Returns read's own result: the number of bytes read, or -1 at end of stream.
        s.V.read(b)
      }

			21 -> {
  			val s = W as io.sentry.instrumentation.file.d_2
  			val data = X as AtomicInteger

  			val read = s.V.read()
				data.set(read)

				// A byte of value 65 is stored as 65 and returns 1; end of stream stores -1 and
				// returns 0.
				if (read != -1) 1 else 0
			}

			else -> {
  			val s = W as io.sentry.instrumentation.file.f_2
				val b: ByteArray = X as ByteArray
			  s.V.write(b)
				// Reports the whole array length as written.
				b.size
			}
    }
  }

  override fun onConfig(config: CameraConfig) {
		val c = W as RendererController
    val surfaceRequest = X as SurfaceRequest

  	// DEFAULT stays unless both tests below pass.
  	var outputImageFormat = ImageFormat.DEFAULT

    // YUV output only when the request's dynamic range and the config both allow it
   	if (surfaceRequest.dynamicRange.isSdr() && config.yuvSupported) {
       outputImageFormat = ImageFormat.YUV
    }

    val renderer = c.renderer
    // Both checks run before any renderer field is touched.
    GlChecks.checkInitialized(renderer.initialized, true)
    GlChecks.checkGlThread(renderer.glThread)

    // The output is rebuilt only when the format changes, so repeated configs with the same format
    // do nothing.
    if (renderer.outputFormat != outputImageFormat) {
      renderer.outputFormat = outputImageFormat
      renderer.applyOutput(renderer.outputSurface)
		}
  }

  override fun f(l: io.sentry.l_2) {
    val scope = W as x0_2
    val options = X as j5_2

    val baggage = l.Y as io.sentry.c_2
    // Runs only while baggage.f is true and sets it false at the end, so a second call leaves the
    // baggage as it is.
    if (baggage.f) {
      val propagationContext = scope.y()
      val replayId = scope.x()

      baggage.e("sentry-trace_id", (propagationContext.W as io.sentry.protocol.s_2).toString())
      baggage.e("sentry-public_key", options.retrieveParsedDsn().b)
      baggage.e("sentry-release", options.getRelease())
      baggage.e("sentry-environment", options.getEnvironment())

      // The replay id is added only when it differs from io.sentry.protocol.s_2.W.
      if (!io.sentry.protocol.s_2.W.equals(replayId)) {
          baggage.e("sentry-replay_id", replayId.toString())
      }

      // Clears the transaction and sampled entries, and also clears c while f is still true.
      baggage.e("sentry-transaction", null)
      if (baggage.f) {
          baggage.c = null
      }

      baggage.e("sentry-sampled", null)
      baggage.f = false
    }
  }

	// Each tag starts asynchronous work that later completes the completer k, and then returns a
	// label. Tag 28 instead returns what CoroutineUtils.launch returns.
	override fun e(k: k_2): Any {
		return when (V) {
		  0 -> {
  			val g = W as g_2
				val cameraX = X as CameraXInitParams

  			// Building the chain inside g.a's lock means it reads g.c and attaches to it without
  			// another thread running this block at the same time.
  			synchronized(g.a) {
					// initialize the CameraX instance
					val future	= FutureChain.from(g.c)
					val init		= f_2(0, cameraX)

					// The CameraX init runs after g.c's future on the default executor, and its
					// outcome is passed to k through the listener.
					val cxInit	= FutureUtils.transformAsync(future, d_2(0, init), CameraExecutors.defaultExecutor())

					val completion = CompleterRunnable(9, k, cameraX)
					val executor = CameraExecutors.defaultExecutor()
					cxInit.addListener(
						ListenerRunnable(0, cxInit, completion),
						executor
					)
				}

				"ProcessCameraProvider-initializeCameraX"
      }

      8 -> {
			  val s = X as CameraXInitParams
				val context: Context = W as Context

				// The start time is taken when the task is submitted, not when it runs.
				s.executor.execute(
					InitTask(s, context, s.executor, 1, k, SystemClock.elapsedRealtime())
				)

				"CameraX initInternal"
			}

			10 -> {
  			val s = W as SurfaceRequest
				val resolve = X as AtomicReference<k_2>

  			// Stores k so that another holder of this reference can complete it later.
  			resolve.set(k)

    		"SurfaceRequest-surface-recreation(${s.hashCode()})"
			}

			26 -> {
			  val s = W as RendererController
				val config = X as RendererConfig
				val map = Collections.EMPTY_MAP

			  // Submits the init together with a FailureHandler, and then returns at once.
			  s.submit(
			    m_2(s, config, k),

			    FailureHandler(0)
      	)

			  "Init GlRenderer"
			}

			28 -> {
			  val setupContext 		= W as JobContext
        val setupStart    	= DispatcherType.DEFAULT
				val setupFunction 	= X as SuspendBlock

        // The pending job is read from the context under PendingRequestKey and may be null.
        val pending   			= setupContext.get(PendingRequestKey.KEY) as PendingRequest?

        k.a(
        	io.sentry.cache.f_2(11, pending),
        	DirectExecutor.INSTANCE
        )

        CoroutineUtils.launch(
          CoroutineUtils.scope(setupContext),
          null,
          setupStart,
          ProcessingAction(setupFunction as BlockFunction, k, null),
          1
        )
			}

      else -> {
        // abortFlag is shared by the cancellation listener and the task, and the listener is
        // attached before the task is submitted.
        val executor = W as Executor
        val updater = X as ForegroundUpdater

        val abortFlag = AtomicBoolean(false)

        k.a(CancellationRunnable(abortFlag, 0), DirectExecutor.INSTANCE)
        executor.execute(m_2(abortFlag, k, updater, 18))

      	"setForegroundAsync"
      }
    }
  }

  // Tags 14 and 17 queue a runnable through scope.K, tag 19 passes the fragment's value to
  // scope.B, and any other tag stores the result of scope.I.
  override fun h(scope: x0_2) {
    when (V) {
			14 -> {
        val integration = W as ActivityLifecycleIntegration
        val event = X as i1_2

        scope.K(io.sentry.android.core.f_2(integration, scope, event))
  		}

      17 -> {
          val tracker = W as io.sentry.android.core.internal.gestures.f_2
          val endEvent = X as i1_2

          scope.K(DispatchedRunnable(tracker, scope, endEvent, 8))
      }

      19 -> {
        val tracker = W as io.sentry.android.fragment.d_2
        val fragment = X as Fragment

        scope.B(
          io.sentry.android.fragment.d_2.b(fragment)
        )
      }

      else -> {
        val subscription = W as ScopeSubscription
        val options = X as j5_2

        // Registers a new tag-24 instance holding the same scope and options, and keeps the
        // returned handle on the subscription.
        subscription.handle = scope.I(
          c_2(24, scope, options)
        )
      }
    }
  }

  // Tag 3 deletes the events whose ids are in X; any other tag records drops from X's map.
  override fun execute(): Any? {
    when (V) {
      3 -> {
        val uploader = W as EventUploader
        val iterable = X as Iterable<*>
        val store = uploader.eventStore as EventStoreWriter

        // The delete is skipped for an empty id list.
        if (iterable.iterator().hasNext()) {
          val query = "DELETE FROM events WHERE _id in " + EventStoreWriter.joinIds(iterable)
          store.getDatabase().compileStatement(query).execute()
        }
        return null
      }

      else -> {
        val uploader = W as EventUploader
        for (entry in (X as HashMap<*, *>).entries) {
          val recorder = uploader.metricsRecorder as MetricsRecorder
          // Each entry counts drops for one key: {"a"=2} gives recordDropped(2, INVALID_PAYLOD,
          // "a").
          val count = (entry.value as Int).toLong()
          val key = entry.key as String
          (recorder as EventStoreWriter).recordDropped(count, DropReason.INVALID_PAYLOD, key)
        }
        return null
      }
    }
  }

  // Both branches ignore source and pass W to X's observer instead.
  override fun onStateChanged(source: StateSource) {
    if (V == 9) {
    	val d = W as CaptureSession

      val observer  = X as StateObserver

		  observer.onStateChanged(d)
    }

    else {
			val d   = W as StateHolder
      val observer  = X as StateObserver

      observer.onStateChanged(d)
    }
  }

  override fun g(): Any? {
    val jsonHolder = W as JsonHolder
    val line = X as z1_2

    val jsonReader = line.W as io.sentry.vendor.gson.stream.a_2

    // Tries l0, then k0, then m0; an exception from m0 is not caught.
    try {
        return jsonReader.l0()
    } catch (ignored: Exception) {
        try {
            return jsonReader.k0()
        } catch (ignored1: Exception) {
            return jsonReader.m0()
        }
    }
  }

  override fun apply(o: Any?): ListenableFuture<*> {
  	return when(V) {
    	1 -> {
		     val releaser = W as SessionReleaser
        val l: DeferrableSurface = X as RequestSurface

        // The session is released before the surface is decremented, and the returned future is
        // the release future.
        releaser.release()
        l.decrement()

      	releaser.getReleaseFuture()
    	}

    	else -> {
        val holder = W as CaptureSessionHolder
        val deferrableSurfaces: ArrayList<DeferrableSurface> = X as ArrayList<DeferrableSurface>
        val surfaces: List<Any?> = o as List<Any?>

        Logger.debug("SyncCaptureSessionBase", "[$holder] getSurface done with results: $surfaces")

        // An empty result fails the future with IllegalArgumentException.
        if (surfaces.isEmpty()) {
          val e = IllegalArgumentException("Unable to open capture session without surfaces")

          ImmediateFuture(1, e)

        } else if (surfaces.contains(null)) {

          // The first null is matched to the DeferrableSurface at the same index: results [s0,
          // null, s2] point to deferrableSurfaces[1].
          val k = SurfaceClosedException(
            "Surface closed",
            deferrableSurfaces[surfaces.indexOf(null)]
          )

          ImmediateFuture(1, k)

        } else {
          // When every surface is present, the future succeeds with the list unchanged.
          FutureUtils.immediateFuture(surfaces)
        }
    	}
  	}
  }


  // Tag 25 tells the listener in X of a new image, naming W (the reader that wraps the one
  // reporting it) as its reader.
  override fun onImageAvailable(reader: ImageReaderProxy) {
    (X as OnImageAvailableListener).onImageAvailable(W as ImageReaderProxy)
  }

  // Calls scope.s() only when target is the same object as the one held for the tag: W for tags 12
  // and 13, or tracker.e otherwise.
  override fun b(target: i1_2?) {
    when (V) {
			12 -> {
				val span = W as r5
				val scope 	 = X as x0_2

			  // The comparison is by identity, so an equal but separate object does not match.
			  if (target === span) {
  			  scope.s()
  			}
			}

      13 -> {
				val transaction = W as i1_2
				val scope 	 				= X as x0_2

				if (target === transaction) {
				  scope.s()
				}
      }

      else -> {
        val tracker = W as io.sentry.android.core.internal.gestures.f_2
        val scope 			= X as x0_2

        if (target === tracker.e) {
            scope.s()
        }
      }
    }
  }
}
