/*
 * Builds the app's dependency graph by hand from one lazily created ApiRepository, two maps keyed
 * by view model class name, and a factory that consults them. A view model request comes in from
 * ActivityComponent.viewModelFactory. The factory here first asks viewModelKeys whether the class
 * is listed, and only then runs the matching entry of viewModelProviders. Any other class goes to
 * the delegate passed in. Every provider reaches the repository through apiRepository(), so the
 * view models of every activity share one repository and one HTTP client.
 */
package com.torlano

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.network.ApiRepository
import app.network.EncryptionInterceptor
import app.network.ErrorMappingInterceptor
import app.network.NetworkModule
import com.torlano.viewmodel.*
import dagger.hilt.android.internal.managers.ActivityComponentManager

/**
 * The app's singleton component, as the Hilt processor would generate it from the _Factory and
 * _HiltModules classes: one ApiRepository for the whole process, and every view model built by its
 * _Factory with that repository. Activities get their components from here through
 * ActivityComponentManager.
 */
class AppComponent(private val application: Application) :
    ActivityComponentManager.ActivityComponentBuilderEntryPoint {

    /**
     * Kotlin's default lazy is synchronized, so two threads asking for the first view model at the
     * same moment still get a single repository. The build runs in a fixed order, because each
     * step needs the one before it: HTTP client first, then Retrofit, then the API interfaces.
     */
    private val repository: ApiRepository by lazy {
        // The error-mapping interceptor is built with the application, while the encryption
        // interceptor takes nothing. Both go into this one client, which every API below uses
        // because all of them come from the same Retrofit instance.
        val client = NetworkModule.okHttpClient(ErrorMappingInterceptor(application), EncryptionInterceptor())
        // The base URL is read from the application through NetworkModule, so every API interface
        // made from this Retrofit instance calls the same host.
        val retrofit = NetworkModule.retrofit(NetworkModule.baseUrl(application), client)
        // The arguments are positional: kycLoanApi, appVersionApi and sslConfigApi must stay in
        // the order of ApiRepository's constructor parameters. All three come from the same
        // Retrofit, so they share the base URL and the interceptors above.
        ApiRepository(
            NetworkModule.kycLoanApi(retrofit),
            NetworkModule.appVersionApi(retrofit),
            NetworkModule.sslConfigApi(retrofit),
        )
    }

    /** The one ApiRepository of the process, built on first use. */
    fun apiRepository(): ApiRepository = repository

    /**
     * The lazy class keys of the Hilt view models (the view model's class name), each with its
     * KeyModule's answer to whether the class is one.
     */
    val viewModelKeys: Map<String, Boolean> = mapOf(
        AadharInitiateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to AadharInitiateViewModel_HiltModules.KeyModule.provide(),
        AadharOTPViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to AadharOTPViewModel_HiltModules.KeyModule.provide(),
        AccountDisburalViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to AccountDisburalViewModel_HiltModules.KeyModule.provide(),
        BankAccountsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to BankAccountsViewModel_HiltModules.KeyModule.provide(),
        BankListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to BankListViewModel_HiltModules.KeyModule.provide(),
        CkycViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to CkycViewModel_HiltModules.KeyModule.provide(),
        ConfirmAadharViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to ConfirmAadharViewModel_HiltModules.KeyModule.provide(),
        ConfirmPANViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to ConfirmPANViewModel_HiltModules.KeyModule.provide(),
        DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to DashboardViewModel_HiltModules.KeyModule.provide(),
        DigiLockerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to DigiLockerViewModel_HiltModules.KeyModule.provide(),
        DigilockerStatusViewmodel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to DigilockerStatusViewmodel_HiltModules.KeyModule.provide(),
        FinalDisbursalViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to FinalDisbursalViewModel_HiltModules.KeyModule.provide(),
        LoanAggrementViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to LoanAggrementViewModel_HiltModules.KeyModule.provide(),
        LoanHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to LoanHistoryViewModel_HiltModules.KeyModule.provide(),
        LoanRejectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to LoanRejectionViewModel_HiltModules.KeyModule.provide(),
        LoanStatementDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to LoanStatementDetailsViewModel_HiltModules.KeyModule.provide(),
        LoanStepViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to LoanStepViewModel_HiltModules.KeyModule.provide(),
        LoanSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to LoanSummaryViewModel_HiltModules.KeyModule.provide(),
        MarkForClosureViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to MarkForClosureViewModel_HiltModules.KeyModule.provide(),
        MobileNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to MobileNumberViewModel_HiltModules.KeyModule.provide(),
        OTPViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to OTPViewModel_HiltModules.KeyModule.provide(),
        PanVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to PanVerificationViewModel_HiltModules.KeyModule.provide(),
        PannydropViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to PannydropViewModel_HiltModules.KeyModule.provide(),
        PaymentSuccessViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to PaymentSuccessViewModel_HiltModules.KeyModule.provide(),
        PermissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to PermissionViewModel_HiltModules.KeyModule.provide(),
        PersonalDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to PersonalDetailsViewModel_HiltModules.KeyModule.provide(),
        ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to ProfileViewModel_HiltModules.KeyModule.provide(),
        RepaymentDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to RepaymentDashboardViewModel_HiltModules.KeyModule.provide(),
        RepaymentSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to RepaymentSummaryViewModel_HiltModules.KeyModule.provide(),
        SelfieViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to SelfieViewModel_HiltModules.KeyModule.provide(),
        SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to SplashViewModel_HiltModules.KeyModule.provide(),
        TechnicalIssueViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to TechnicalIssueViewModel_HiltModules.KeyModule.provide(),
        VideoKYCStatusViewmodel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to VideoKYCStatusViewmodel_HiltModules.KeyModule.provide(),
        VideoKycViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to VideoKycViewModel_HiltModules.KeyModule.provide(),
        VkycStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to VkycStatusViewModel_HiltModules.KeyModule.provide(),
        WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName to WelcomeViewModel_HiltModules.KeyModule.provide(),
    )

    /** The provider of each Hilt view model under its lazy class key: its _Factory's get(). */
    val viewModelProviders: Map<String, () -> ViewModel> = mapOf(
        AadharInitiateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to AadharInitiateViewModel_Factory.create { apiRepository() }::get,
        AadharOTPViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to AadharOTPViewModel_Factory.create { apiRepository() }::get,
        AccountDisburalViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to AccountDisburalViewModel_Factory.create { apiRepository() }::get,
        BankAccountsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to BankAccountsViewModel_Factory.create { apiRepository() }::get,
        BankListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to BankListViewModel_Factory.create { apiRepository() }::get,
        CkycViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to CkycViewModel_Factory.create { apiRepository() }::get,
        ConfirmAadharViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to ConfirmAadharViewModel_Factory.create { apiRepository() }::get,
        ConfirmPANViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to ConfirmPANViewModel_Factory.create { apiRepository() }::get,
        DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to DashboardViewModel_Factory.create { apiRepository() }::get,
        DigiLockerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to DigiLockerViewModel_Factory.create { apiRepository() }::get,
        DigilockerStatusViewmodel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to DigilockerStatusViewmodel_Factory.create { apiRepository() }::get,
        FinalDisbursalViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to FinalDisbursalViewModel_Factory.create { apiRepository() }::get,
        LoanAggrementViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to LoanAggrementViewModel_Factory.create { apiRepository() }::get,
        LoanHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to LoanHistoryViewModel_Factory.create { apiRepository() }::get,
        LoanRejectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to LoanRejectionViewModel_Factory.create { apiRepository() }::get,
        LoanStatementDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to LoanStatementDetailsViewModel_Factory.create { apiRepository() }::get,
        LoanStepViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to LoanStepViewModel_Factory.create { apiRepository() }::get,
        LoanSummaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to LoanSummaryViewModel_Factory.create { apiRepository() }::get,
        MarkForClosureViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to MarkForClosureViewModel_Factory.create { apiRepository() }::get,
        MobileNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to MobileNumberViewModel_Factory.create { apiRepository() }::get,
        OTPViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to OTPViewModel_Factory.create { apiRepository() }::get,
        PanVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to PanVerificationViewModel_Factory.create { apiRepository() }::get,
        PannydropViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to PannydropViewModel_Factory.create { apiRepository() }::get,
        PaymentSuccessViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to PaymentSuccessViewModel_Factory.create { apiRepository() }::get,
        PermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to PermissionViewModel_Factory.create { apiRepository() }::get,
        PersonalDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to PersonalDetailsViewModel_Factory.create { apiRepository() }::get,
        ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to ProfileViewModel_Factory.create { apiRepository() }::get,
        RepaymentDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to RepaymentDashboardViewModel_Factory.create { apiRepository() }::get,
        RepaymentSummaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to RepaymentSummaryViewModel_Factory.create { apiRepository() }::get,
        SelfieViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to SelfieViewModel_Factory.create { apiRepository() }::get,
        SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to SplashViewModel_Factory.create { apiRepository() }::get,
        TechnicalIssueViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to TechnicalIssueViewModel_Factory.create { apiRepository() }::get,
        VideoKYCStatusViewmodel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to VideoKYCStatusViewmodel_Factory.create { apiRepository() }::get,
        VideoKycViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to VideoKycViewModel_Factory.create { apiRepository() }::get,
        VkycStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to VkycStatusViewModel_Factory.create { apiRepository() }::get,
        WelcomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName to WelcomeViewModel_Factory.create { apiRepository() }::get,
    )

    /**
     * Each call makes a new ActivityComponent; nothing is cached here. The new component keeps a
     * reference to this object, which is how its viewModelFactory reaches the shared maps and
     * repository.
     */
    override fun activityComponent(activity: Activity): Any = ActivityComponent(this, activity)

    /** Builds the view models named in viewModelKeys; any other class goes to delegate. */
    fun viewModelFactory(delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // This overload receives CreationExtras, but the providers here ignore them; only the
            // delegate gets the extras, and only when the class is not one of the listed view
            // models.
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                provide(modelClass) ?: delegate.create(modelClass, extras)

            // This overload has no extras and takes the same path as the one above: a listed class
            // is built from its provider, and anything else goes to the delegate's matching
            // create.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provide(modelClass) ?: delegate.create(modelClass)

            // The provider returns a plain ViewModel, and the cast to T is not checked at run time
            // because of erasure. A provider that built some other class would only fail where the
            // caller uses the result.
            @Suppress("UNCHECKED_CAST")
            private fun <T : ViewModel> provide(modelClass: Class<T>): T? {
                // The lookup uses Class.name, so nested view model classes are keyed with a dollar
                // sign. Comparing with != true sends both a missing key and a false answer to the
                // delegate; for example, a view model absent from viewModelKeys gets null here.
                if (viewModelKeys[modelClass.name] != true) return null
                // A class marked true whose name has no provider throws instead of falling back to
                // the delegate. The lookup works only because each Binds key name matches the
                // KeyModule key name for the same view model.
                val provider = viewModelProviders[modelClass.name]
                    ?: throw IllegalStateException("No provider for the view model ${modelClass.name}")
                // Each call runs the provider, that is the _Factory's get(), so every call yields
                // a new instance. ViewModelProvider calls the factory only when its ViewModelStore
                // lacks the model, which keeps one instance per store.
                return provider() as T
            }
        }
}
