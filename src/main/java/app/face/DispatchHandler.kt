/*
 * Bundles many unrelated listener and callback interfaces into one class, where the constructor's
 * kind number picks the branch taken by the methods that several interfaces share, and target
 * holds the object each callback acts on. Each branch casts target to the type it expects, so a
 * kind paired with the wrong target fails with a ClassCastException. The liveness path takes a
 * Retrofit response, builds and caches the configuration, then starts face capture, or reports
 * onConfigError. The analytics helpers encode screens as URI strings, route log calls by level and
 * flags, and compare a stored upload timestamp with a threshold.
 */
package app.face

import ai.syvevia.faceclient.config.LivenessConfig
import ai.syvevia.faceclient.model.LivenessConfigResponseModel
import ai.syvevia.faceclient.ui.DTFaceActivity

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.z0_2
import androidx.lifecycle.m0_2
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.internal.measurement.k6_2
import com.google.gson.Gson

import io.sentry.android.core.p_2

import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Objects

import javax.crypto.NoSuchPaddingException

import app.search.v_2

import liveness.ConfigRequest

import m.e0_2

import m3.a2_2
import m3.c1_2
import m3.d2_2
import m3.t0_2
import m3.u_2

import mapper.LivenessConfigMapper

import n3.o

import o9.c2_2
import o9.f2_2
import o9.g1_2
import o9.h0_2
import o9.l1_2
import o9.n4_2
import o9.p1_2
import o9.r1_2
import o9.v0_2
import o9.x0_2
import o9.x2_2

import prefs.PreferenceStore

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import s.b2_2
import s.g3_2

import s6.z_2

import t8.n

/**
 * Handles callbacks of several listener interfaces; [kind] selects the behaviour
 * of the methods that more than one of them shares.
 */
class DispatchHandler(
    @JvmField val kind: Int = 15,
    @JvmField var target: Any? = null
) : androidx.concurrent.futures.l_2, b2_2, o, r.k_2, com.google.android.gms.tasks.OnSuccessListener<Void>, tb.h_2, u_2, s8.k_2,
    Callback<LivenessConfigResponseModel> {

    /**
     * The owner argument is ignored; the result is kind 13 wrapping another handler, which is the
     * nesting that onSuccess expects when it casts target to DispatchHandler.
     */
    constructor(owner: m3.e, handler: DispatchHandler) : this(13, handler)

    /**
     * Kind 8 with the gesture delegate as target, the shape that onEvent casts to o8.i_2.
     */
    constructor(toolboxGestureDelegate: o8.i_2) : this(8, toolboxGestureDelegate)

    /**
     * The incoming view is read only for its current item; the move goes to provider.Y and only
     * while its o0 flag is set, e.g. item 2 asks for 3. It always reports the event as handled.
     */
    override fun a(motionEvent: View): Boolean {
        val pager = motionEvent as ViewPager2
        val provider = target as a5.o
        val nextItem = pager.currentItem + 1
        val pager2 = provider.Y as ViewPager2
        if (pager2.o0) {
            pager2.b(nextItem)
        }
        return true
    }

    /**
     * Kind 17 copies three inset values into the target and calls its e(); every other kind treats
     * target as a CoordinatorLayout. Both branches return the insets unchanged.
     */
    override fun c(view: View, l0: d2_2): d2_2 {
        return when (kind) {
            17 -> {
                val windowInsets = l0
                val insetsTarget = target as ua.h_2
                insetsTarget.m = windowInsets.a()
                insetsTarget.n = windowInsets.b()
                insetsTarget.o_2 = windowInsets.c()
                insetsTarget.e()
                l0
            }
            else -> {
                val windowInsets = l0
                val layout = target as CoordinatorLayout
                val insetsImpl: a2_2 = windowInsets.a
                // Equal insets skip every step below, including requestLayout, so repeated
                // dispatches of the same insets cause no relayout.
                if (!Objects.equals(layout.l0, windowInsets)) {

                    layout.l0 = windowInsets
                    // The layout skips drawing only when d() is zero and it has no background; d()
                    // of 3, or any background, keeps drawing on.
                    val hasInsets = windowInsets.d() > 0
                    layout.m0 = hasInsets
                    layout.setWillNotDraw(!hasInsets && layout.background == null)

                    if (!insetsImpl.q()) {
                        for (i in 0 until layout.childCount) {
                            val childAt = layout.getChildAt(i)
                            t0_2.a
                            if (childAt.fitsSystemWindows
                                && (childAt
                                    .getLayoutParams() as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams).a != null
                                && insetsImpl.q()
                            ) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                l0
            }
        }

    }

    /**
     * Stores the completer once in the owning future, passing the message and whether the field is
     * still null to z_2.A before assigning. It returns a label: kind 0 names the chain, any other
     * kind names this handler.
     */
    override fun e(k: androidx.concurrent.futures.k_2): Any? {
        return when (kind) {
            0 -> {
                val chain = target as e
                z_2.A(("The result can only set once!"), chain.W == null)
                chain.W = k
                "FutureChain[$chain]"
            }
            else -> {
                val listFuture = target as m_2
                z_2.A(("The result can only set once!"), listFuture.a0 == null)
                listFuture.a0 = k
                "ListFuture[$this]"
            }
        }
    }

    /**
     * Only kind 11 handles clicks, reaching the Toolbar through the menu view's y0 listener. The
     * toolbar's E0 gets the item first, then the G0 listener's onMenuItemSelected with feature id
     * 0; the first that accepts gives true. A null y0, a refusal from both, or any other kind
     * gives false.
     */
    override fun g(m: r.m_2, menuItem: MenuItem): Boolean {
        return when (kind) {
            11 -> {
                val actionMenuView = target as ActionMenuView
                val clickListener: s.m_2? = actionMenuView.y0
                clickListener?.let {
                    val toolbar = (it as m3.e).W as Toolbar
                    val itemClick = toolbar.E0.a(menuItem)

                    if (itemClick) {
                        return@let true
                    }
                    val listener: g3_2? = toolbar.G0
                    val listenerOverlap = listener != null &&
                        ((listener as o8.i_2).V as e0_2).b.onMenuItemSelected(0, menuItem)

                    if (listenerOverlap) {
                        return@let true
                    }
                    false
                } ?: false
            }
            else -> false
        }
    }

    /**
     * Kind 11 forwards the close to the menu view's t0 callback if one is set. Other kinds notify
     * every menu provider in E0.b only when the presenter r0 is null or its i() is false, then
     * forward to M0.
     */
    override fun h(m: r.m_2) {
        when (kind) {
            11 -> {
                val actionMenuView = target as ActionMenuView
                val toolbarActionMenuCallback = actionMenuView.t0
                toolbarActionMenuCallback?.h(m)
            }
            else -> {
                val toolbar = target as Toolbar
                val menuPresenter = toolbar.V.r0
                if (menuPresenter == null || !menuPresenter.i()) {
                    for (menuProvider in toolbar.E0.b) {
                        (menuProvider as z0_2).a.t(m)
                    }
                }
                val toolbarCallback = toolbar.M0
                toolbarCallback?.h(m)
            }
        }
    }

    /**
     * Drops only the delayed work posted by o with this submenu as its token.
     */
    override fun f(subMenuBuilder: r.m_2, menuItem: MenuItem) {
        (target as r.g_2).a0.removeCallbacksAndMessages(subMenuBuilder)
    }


    /**
     * Tries the named providers in a fixed order, GmsCore_OpenSSL then AndroidOpenSSL, skipping
     * any that are not installed, and returns the first engine that does not throw. If none is
     * installed or all throw, it falls back to a null provider, and that last call's exception
     * reaches the caller.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun i(algorithm: String): Any? {
        val engineWrapper = target as tb.j_2
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()

        for (index in 0..1) {
            val provider = Security.getProvider(providerNames[index])
            if (provider != null) {
                providers.add(provider)
            }
        }

        var firstException: Exception? = null
        for (provider in providers) {
            try {
                return engineWrapper.a(algorithm, provider)
            } catch (inner: Exception) {
                if (firstException == null) {
                    firstException = inner
                }
            }
        }

        return engineWrapper.a(algorithm, null)
    }


    /**
     * A null token clears every pending message on the handler, so at most one delayed hover
     * action is outstanding. The menu is found by identity in c0; an unknown menu stops here after
     * the clearing.
     */
    override fun o(menu: r.m_2, item: r.o) {
        val menuPopup = target as r.g_2
        val handler: Handler = menuPopup.a0

        handler.removeCallbacksAndMessages(null)
        val menuInfos = menuPopup.c0
        val size = menuInfos.size
        var index = -1
        for (i in 0 until size) {
            if (menu === (menuInfos[i] as r.f_2).b) {
                index = i
                break
            }
        }

        if (index == -1) {
            return
        }

        // The last entry has no successor, so with 3 entries index 2 passes null.
        val next = if ((index + 1) < menuInfos.size) menuInfos[index + 1] as r.f_2 else null

        val message = c1_2(
            this,
            next,
            item,
            menu,
            10,
            false
        )

        // Uses the menu as the token so that f can cancel this message; it runs 200 ms after now
        // on the uptime clock.
        handler.postAtTime(
            message,
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    /**
     * Nothing is stored when service.f() is true or the bundle is empty. Otherwise the name
     * becomes the path and each key a query parameter read with getString, e.g. "home" with tab=a
     * gives "home?tab=a".
     */
    fun setCurrentScreen(string: String?, bundle: Bundle) {
        val service = target as r1_2
        val scheduler: p1_2 = service.b0
        val setScreenState: g1_2 = service.Z

        r1_2.l(scheduler)
        scheduler.p()
        if (!service.f()) {
            val data = if (bundle.isEmpty) null else {
                Uri.Builder().apply {
                    path(string)
                    for (key in bundle.keySet()) {
                        appendQueryParameter(
                            key,
                            bundle.getString(key)
                        )
                    }
                }.build().toString()
            }

            if (!TextUtils.isEmpty(data)) {
                r1_2.j(setScreenState)
                setScreenState.s0.t(
                    data
                )
                // This wall-clock time is what hasLastUploadTime and isUploadDue later read.
                val lastUploadTime: p_2 = setScreenState.t0
                lastUploadTime.b(
                    System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * logType counts from 1: 1 uses i0, 2 picks among c0, d0 and b0, 4 uses j0, 5 picks among f0,
     * g0 and e0, and 3 or any other value uses h0. alternate outranks monitored, so logType 2 with
     * both false gives d0.
     */
    fun logEvent(logType: Int, className: String, paramList: List<Any?>, alternate: Boolean, monitored: Boolean) {
        val analytics = target as l1_2
        val service = analytics.W as r1_2
        val logEventTracker: v0_2 = when (logType - 1) {
            0 -> {
                val logger: x0_2 = service.a0
                r1_2.l(logger)
                logger.i0
            }
            1 -> {
                val logger: x0_2 = service.a0
                r1_2.l(logger)
                when {
                    alternate -> logger.c0
                    !monitored -> logger.d0
                    else -> logger.b0
                }
            }
            3 -> {
                val logger: x0_2 = service.a0
                r1_2.l(logger)
                logger.j0
            }
            4 -> {
                val logger: x0_2 = service.a0
                r1_2.l(logger)
                when {
                    alternate -> logger.f0
                    !monitored -> logger.g0
                    else -> logger.e0
                }
            }
            else -> {
                val logger: x0_2 = service.a0
                r1_2.l(logger)
                logger.h0
            }
        }
        // One to three parameters choose an overload; zero or more than three log only className.
        when (paramList.size) {
            1 -> logEventTracker.b(paramList[0], className)
            2 -> logEventTracker.c(paramList[0], className, paramList[1])
            3 -> logEventTracker.d(className, paramList[0], paramList[1], paramList[2])
            else -> logEventTracker.a(className)
        }
    }

    /**
     * Due only when a time was stored and more than service.Y.x(null, h0_2.i0) ms have passed:
     * stored 1000, now 5000, limit 3000 gives 4000 > 3000, true; exactly 3000 elapsed gives false.
     */
    fun isUploadDue(): Boolean {
        if (hasLastUploadTime()) {
            val service = target as r1_2
            val currentTimeMillis = System.currentTimeMillis()

            val setScreenState: g1_2 = service.Z
            r1_2.j(setScreenState)
            val lastUploadInMillis: Long = setScreenState.t0.a()
            if (currentTimeMillis - lastUploadInMillis > service.Y.x(
                    null,
                    h0_2.i0
                )
            ) {
                return true
            }
        }

        return false
    }

    /**
     * Kind 5 throws when type is non-empty and otherwise logs "_err" from "auto" with the bundle.
     * Other kinds log a missing-AppId message through b0 when type is empty, dropping it if g0 is
     * null, and otherwise hand the three arguments, wrapped in c1_2, to serviceHost.d().y.
     */
    fun logClientEvent(type: String?, screenName: String?, bundle: Bundle?) {
        when (kind) {
            5 -> {
                val eventLogger = target as x2_2
                if (!TextUtils.isEmpty(type)) {
                    throw IllegalStateException("Unexpected call on client side")
                }

                eventLogger.t("auto", "_err", bundle)
            }
            else -> {
                val serviceHost = target as n4_2

                if (TextUtils.isEmpty(type)) {
                    val service: r1_2? = serviceHost.g0
                    if (service != null) {
                        val logger: x0_2 = service.a0
                        r1_2.l(logger)
                        logger.b0.b(screenName, "AppId not known when logging event")
                    }
                } else {
                    val args =
                        c1_2(
                            this,
                            type,
                            screenName,
                            bundle,
                            9,
                            false
                        )
                    serviceHost.d().y(args)
                }
            }

        }
    }

    /**
     * A stored value of zero or less means no time was ever recorded.
     */
    fun hasLastUploadTime(): Boolean {
        val setScreenState: g1_2 = (target as r1_2).Z
        r1_2.j(setScreenState)
        return setScreenState.t0.a() > 0L
    }

    /**
     * The parcel holds the interface token, then 0 for a null request or 1 followed by the
     * request's fields. It is sent as transaction 1 with flag 1, IBinder.FLAG_ONEWAY, with no
     * reply parcel.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        val loggerEvent: t8.e = client as v8.c_2
        val logEvent = completionSource as s9.j_2
        val service: k6_2 = loggerEvent.t() as v8.a_2
        val request = target as n?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.m)
        g9.a_2.a
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        // The finally recycles the parcel even if transact throws; b(null) runs only after the
        // transaction was sent without an exception.
        try {
            service.l.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        logEvent.b(null)
    }

    /**
     * p5.b_2 flips "immersiveModeState" only while f holds an n5.d_2, a missing value counting as
     * false so the first flip stores true, and clears focus on viewer.Y in every case. p5.a_2
     * passes whether event.a is positive, e.g. 0 gives false.
     */
    fun onEvent(event: p5.c_2) {
        val viewer = (target as o8.i_2).V as v_2
        when (event) {
            is p5.b_2 -> {
                val viewModel = viewer.k()
                val traditionalState = viewModel.f
                if (traditionalState.value is n5.d_2) {
                    val savedStateHandle: m0_2 = viewModel.a
                    val isShow =
                        savedStateHandle.a("immersiveModeState") as Boolean? ?: false
                    savedStateHandle.d(!isShow, "immersiveModeState")
                }
                viewer.Y.clearFocus()
            }
            is p5.a_2 -> {
                val positive: Int? = if (event.a > 0) 1 else null
                viewer.k().f(positive != null)
            }
        }
    }

    /**
     * Every failure, with or without a message, ends in onConfigError.
     */
    override fun onFailure(call: Call<LivenessConfigResponseModel>, t: Throwable?) {
        if (t != null && t.localizedMessage != null) {
            t.localizedMessage
        }
        (target as ConfigRequest).onConfigError()
    }

    /**
     * Success without a body, and any non-success code, end in onConfigError, so face capture
     * starts only once a config has been stored on the activity.
     */
    override fun onResponse(
        call: Call<LivenessConfigResponseModel>,
        response: Response<LivenessConfigResponseModel>
    ) {
        val request = target as ConfigRequest
        if (response.isSuccessful) {
            if (response.body() == null) {
                request.onConfigError()
                return
            }
            val model = response.body() as LivenessConfigResponseModel
            DTFaceActivity.TAG
            val activity = request.activity as DTFaceActivity
            DTFaceActivity.setLivenessConfig(activity, LivenessConfigMapper.toLivenessConfig(model.getResult()))
            val config: LivenessConfig = DTFaceActivity.getLivenessConfig(activity)
            // The expiry becomes an absolute epoch time in ms: 300 seconds taken at now T gives T
            // + 300000.
            config.setExpiryTimestamp(config.getExpiryInSeconds() * 1000L + System.currentTimeMillis())
            DTFaceActivity.getLivenessConfig(activity).setClientSessionId(request.clientSessionId as String?)
            // Caching is best effort: a missing preferences object skips it, and any exception is
            // swallowed, so startFaceCapture still runs.
            try {
                val store = PreferenceStore.getInstance()
                // Each config key has its own entry, written as the JSON of the activity's current
                // config.
                val key = "DT_LIVENESS_CONFIG_" + (request.configKey as String?)
                val json = Gson().toJson(DTFaceActivity.getLivenessConfig(activity))
                val preferences = store.preferences as SharedPreferences?
                if (preferences != null) {
                    val editor = preferences.edit()
                    store.editor = editor
                    editor.putString(key, json)
                    (store.editor as SharedPreferences.Editor).apply()
                }
            } catch (e: Exception) {
                DTFaceActivity.TAG
            }
            activity.startFaceCapture()
        } else {
            response.code()
            // The error body is closed before reporting, and a failure while closing is ignored.
            try {
                if (response.errorBody() != null) {
                    response.errorBody()!!.close()
                }
            } catch (e: Exception) {
                // closing the error body is best effort
            }
            request.onConfigError()
        }
    }

    /**
     * target must be a DispatchHandler whose own target is an s9.j_2, as the kind 13 constructor
     * builds.
     */
    override fun onSuccess(result: Void?) {
        ((target as DispatchHandler).target as s9.j_2).a.o()
    }

    companion object {

        /**
         * Builds a kind 3 handler: a null or empty string, or one longer than a single character,
         * gives c2_2.UNINITIALIZED; "a" gives f2_2.e('a') and "ab" gives UNINITIALIZED.
         */
        @JvmStatic
        fun fromChar(value: String?): DispatchHandler {
            return DispatchHandler(
                3,
                if (TextUtils.isEmpty(value) || value!!.length > 1) c2_2.UNINITIALIZED else f2_2.e(value[0])
            )
        }


    }
}
