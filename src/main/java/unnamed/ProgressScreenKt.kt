package unnamed

import com.fenrobex.Client

/**
 * Returns a blinking cursor for the active text field.
 *
 * @param field The index of the field where the cursor should blink
 */
fun cursorFor(field: Int): String {
    // The cursor shows for 20 ticks out of every 40, giving an even blink.
    return if (Client.instance.loginField == field && (Client.tick % 40) < 20) "|" else ""
}

/**
 * Returns the default character set used for input.
 *
 * @return A string of allowed characters
 */
fun defaultCharset(): String {
    // Space and the backslash are valid chars too. Letters outside this set are dropped as input.
    return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!\"£$%^&*()" +
            "-_=+[{]};:'@#~,<.>/?\\| "
}
