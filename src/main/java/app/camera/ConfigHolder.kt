/*
 * Keeps five untyped slots that each constructor fills for a different role, and each reading
 * method expects one of those layouts. The builders turn the slots into an OutputSurfaceSpec or a
 * StreamSettings. getValue reads them as a ViewModel class, three producers and a cached instance.
 * publishValue reads them as a state map and two observable maps. linkConsumers uses no slot and
 * connects a stream edge to a surface output task. Reading slots filled by a different constructor
 * fails in a cast.
 */
package app.camera

import android.util.Range
import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import callbacks.ResultCallback
import camerainput.DynamicRangeInfo
import camerainput.ExecutorSource
import camerainput.InputSourceInfo
import common.Checks
import dualoutput.OutputPair
import futures.CallbackRunner
import futures.FutureChains
import kotlin.reflect.KClass
import lazyvalue.LazyValue
import modelprovider.ViewModelCreator
import observable.MutableObservable
import observable.ObservableValue
import processing.StreamEdge
import processing.SurfaceOutputTask
import surfaceconfig.CameraHandle
import surfaceconfig.CaptureOptions
import surfaceconfig.OutputSurface
import surfaceconfig.OutputSurfaceSpec
import surfaceconfig.StreamSettings

/**
 * Holds up to five values whose meaning depends on the constructor that filled them.
 */
class ConfigHolder : LazyValue {
    var primary : Any? = null
    var secondary : Any? = null
    var tertiary : Any? = null
    var quaternary : Any? = null
    var quinary : Any? = null

    /**
     * The name of every null slot is collected before failing, so one exception lists them all.
     * With primary and quinary null the message is "Missing required properties: surface
     * dynamicRange". Non-null slots of the wrong type fail at the casts instead.
     */
    fun buildOutputConfig() : OutputSurfaceSpec{
        var missingProperties = ""
        if(primary == null) missingProperties += " surface"
        if(secondary == null) missingProperties+= " sharedSurfaces"
        if(tertiary == null) missingProperties+= " mirrorMode"
        if(quaternary == null) missingProperties+= " surfaceGroupId"
        if(quinary == null) missingProperties+= " dynamicRange"
        if (!missingProperties.isEmpty()) throw IllegalStateException("Missing required properties:".plus(missingProperties))
        return OutputSurfaceSpec(
            primary as OutputSurface,
            secondary as List<OutputSurface>,
            tertiary as Int,
            quaternary as Int,
            quinary as DynamicRangeInfo )
    }
    /**
     * quaternary is not checked because the CaptureOptions it holds may be null. The other four
     * slots must be set, and their missing names are reported together.
     */
    fun buildSurfaceConfig() : StreamSettings {
        var missingProperties = ""
        if(primary == null) missingProperties+=" resolution"
        if(secondary == null) missingProperties+= " dynamicRange"
        if(tertiary == null) missingProperties+= " expectedFrameRateRange"
        if(quinary == null) missingProperties+= " zslDisabled"
        if (!missingProperties.isEmpty()) {throw IllegalStateException("Missing required properties:".plus(missingProperties))}
        return StreamSettings(
            primary as Size,
            secondary as DynamicRangeInfo,
            tertiary as Range<Int>,
            quaternary as CaptureOptions?,
            quinary as Boolean,
        )
    }
    /**
     * The first call finds quinary null and invokes the producers in the order store, factory,
     * extras. It then caches the instance fetched under the default-key prefix plus the qualified
     * class name. Later calls return the cache without invoking the producers again. A local or
     * anonymous class has no qualified name, so requireNotNull throws.
     */
    override fun getValue(): Any? {
        val viewModel = quinary as ViewModel?
        if(viewModel == null){
            val provider = ViewModelCreator(
                (secondary as () -> ViewModelStore).invoke(),
                (tertiary as () -> ViewModelProvider.Factory).invoke(),
                (quaternary as () -> CreationExtras).invoke()
            )
            val modelClass = primary as KClass<*>
            quinary = provider.getViewModel(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(
                    requireNotNull(
                        modelClass.qualifiedName
                    ) { "Local and anonymous classes can not be ViewModels" })
            )
            return quinary
        }

        return viewModel
    }
    fun linkConsumers(
        sharedStream: CameraHandle,
        sharedRepeatCaptureStream: CameraHandle,
        regularConsumer: StreamEdge,
        repeatingConsumer: StreamEdge,
        entry: MutableMap.MutableEntry<OutputPair, StreamEdge>
    ) {
        val outputConsumer = entry.value

        // Each InputSourceInfo pairs one consumer's resolution with the crop, rotation and
        // mirroring from its half of the key. The camera handle is passed only when that consumer
        // has a camera transform.
        val regularConfig = InputSourceInfo(
            regularConsumer.streamSettings.resolution,
            entry.key.primary.cropRect,
            if (regularConsumer.hasCameraTransform) sharedStream else null,
            entry.key.primary.rotationDegrees,
            entry.key.primary.mirrored)
        val captureConfig = InputSourceInfo(
            repeatingConsumer.streamSettings.resolution,
            entry.key.secondary.cropRect,
            if (repeatingConsumer.hasCameraTransform) sharedRepeatCaptureStream else null,
            entry.key.secondary.rotationDegrees,
            entry.key.secondary.mirrored
        )
        val opMode = entry.key.primary.format
        io.sentry.config.a_2.e()
        outputConsumer.checkNotClosed()
        // The flag is set before the asynchronous chain starts, so a second call fails here even
        // while the first surface request is still pending.
        Checks.requireState("Consumer can only be linked once.", !outputConsumer.consumerLinked)
        outputConsumer.consumerLinked = true
        val surface = outputConsumer.surface
        // Chains SurfaceOutputTask, with both input configs, onto the edge's surface future on the
        // callback executor. The listener added below then runs CallbackRunner on that future and
        // callback.
        val future = FutureChains.chainAsync(
            surface.surfaceFuture(),
            SurfaceOutputTask(outputConsumer, surface, opMode, regularConfig, captureConfig),
            ExecutorSource.callbackExecutor()
        )
        val callback = ResultCallback(this, outputConsumer, 26, false)
        val handler = ExecutorSource.callbackExecutor()
        future.addListener(CallbackRunner(0, future, callback), handler)
    }

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, quinary: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
    }

    /**
     * quinary stays null, which getValue takes to mean that no ViewModel exists yet.
     */
    constructor(
        viewModelClass : KClass<*>,
        storeProducer : () -> ViewModelStore,
        factoryProducer : () -> ViewModelProvider.Factory,
        extrasProducer : () -> CreationExtras
    ) {
        this.primary = viewModelClass
        this.secondary = storeProducer
        this.tertiary = factoryProducer
        this.quaternary = extrasProducer
    }
    constructor(backed: Boolean, stabilizationMode: Double?) : this(backed,stabilizationMode,null,false,null)
    constructor()
    /**
     * quaternary is true only when both backed and zoomControl are true, so (false, 1.0, null,
     * true, 2.0) stores false.
     */
    constructor(backed: Boolean, stabilizationMode: Double?, opticalStabilizationMode : Double?, zoomControl: Boolean, zoomRatio: Double?){
        primary = backed
        secondary = stabilizationMode
        tertiary = opticalStabilizationMode
        quaternary = backed && zoomControl
        quinary = zoomRatio
    }

    /**
     * primary holds a copy, so later changes to initialState do not reach it.
     */
    constructor(initialState : Map<Any?, Any?>){
        primary = initialState.toMutableMap()
        secondary = mutableMapOf<Any?,Any?>()
        tertiary = mutableMapOf<Any?, Any?>()
        quaternary = mutableMapOf<Any?,Any?>()
        quinary = androidx.activity.f_2(1, this)
    }
    /**
     * This method needs the map constructor's layout. The value is stored in primary before any
     * observable is updated. A key with no observable in tertiary or quaternary only changes the
     * map.
     */
    fun publishValue(value: Any?, key : String ) {
        (primary as MutableMap<String, Any?>)[key] = value
        val publicObservable = (tertiary as Map<String, MutableObservable<Any?>>)[key]
        if (publicObservable != null) {
            (publicObservable as ObservableValue<Any?>).update(value)
        }
        val protectedObservable = (quaternary as Map<String, MutableObservable<Any?>>)[key]
        if (protectedObservable != null) {
            (protectedObservable as ObservableValue<Any?>).update(value)
        }
    }

}
