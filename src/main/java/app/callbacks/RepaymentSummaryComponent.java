package app.callbacks;

// The injector that ActivityRepaymentSummary's generated component implements; HiltInjectionCallback casts the
// component to it before the activity is injected.
public interface RepaymentSummaryComponent {
}
