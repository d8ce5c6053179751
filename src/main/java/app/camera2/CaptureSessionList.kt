package app.camera2

/**
 * The welcome screen's views, kept once its layout has been checked: the root and, in order, the
 * amount text, the apply button, the bottom layout, the profile icon and the lender name.
 */
class CaptureSessionList {
    var root: Any? = null
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    var quinary: Any? = null
}
