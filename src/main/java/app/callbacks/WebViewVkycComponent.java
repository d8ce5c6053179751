/*
 * Empty type that the video KYC screen's generated component is cast to.
 */
package app.callbacks;

public interface WebViewVkycComponent {}
