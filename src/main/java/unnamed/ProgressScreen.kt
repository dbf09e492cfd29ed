package unnamed

import com.fenrobex.Client
import com.fenrobex.util.GameState

/**
 * A screen whose progress value eases toward the client's loading progress by step per call, then
 * shows a menu once loading ends.
 */
interface ProgressScreen {
	var centerX: Int
	var centerY: Int
	var progress: Int
	val step: Int

	/**
	 * Moves progress one step toward the target and clamps it, so it never overshoots. With step 1
	 * and target 50, progress 48 becomes 49.
	 */
	fun advance() {
		if (progress < Client.instance.loadingProgress) {
			progress += step
			if (progress > Client.instance.loadingProgress) {
				progress = Client.instance.loadingProgress
			}
		} else if (progress > Client.instance.loadingProgress) {
			progress -= step
			if (progress < Client.instance.loadingProgress) {
				progress = Client.instance.loadingProgress
			}
		}
	}

	fun centerScreen() {
		centerX = Client.instance.canvasWidth / 2
		centerY = Client.instance.canvasHeight / 2
	}

	fun drawProgressBar()

	fun drawMenu()

	fun drawItems()

	fun handleClicks()

	/**
	 * Determines the background sprite for this screen.
	 */
	val background: Sprite

	/**
	 * Main update method that should be called in the render loop.
	 *
	 * Handles progress advancement and overall screen rendering.
	 */
	fun update() {
		// A zero centerX is taken to mean the screen was never centered, so centering runs on the
		// first update.
		if (centerX == 0) {
			centerScreen()
		}

		if (background != null) {
			// The plain background is drawn only on the login screen; every other state uses the
			// shared loading background.
			if (Client.instance.gameState != GameState.LOGIN_SCREEN.state) {
				LoadingScreen.loadingBackground.draw(0, 0)
			} else {
				background.draw(0, 0)
			}
		}

		if (Client.loading) {
			advance()
			drawProgressBar()
		} else {
			drawMenu()
			drawItems()
		}
	}

	/**
	 * Handle key input
	 */
	fun handleKeys() {
		handleClicks()
		// A typed char of -1 or a backtick ends the whole key loop, so any keys still queued
		// behind it are not read this frame.
		while (Client.keyInput.nextKey()) {
			when (Client.keyInput.typedChar.code) {
				-1, '`'.code -> return
			}

			val inputedChar = Client.keyInput.typedChar
			var validInput = false

			// A char counts as valid only if it appears in charset; backspace, tab and enter are
			// never valid, so they are not appended.
			val len = charset.length
			for (i in 0 until len) {
				if (inputedChar == charset[i]) {
					validInput = true
					break
				}
			}

			// Usernames are capped at 12 chars and passwords at 15. Tab and Enter in the username
			// field both move to the password field.
			if (Client.instance.loginField == 0) {
				Client.instance.username = appendTyped(
					original = Client.instance.username,
					char = inputedChar.code,
					valid = validInput,
					maxLength = 12,
					onTab = { selectFieldOne() },
					onEnter = { selectFieldTwo() }
				)
			} else if (Client.instance.loginField == 1) {
				Client.instance.password = appendTyped(
					original = Client.instance.password,
					char = inputedChar.code,
					valid = validInput,
					maxLength = 15,
					onTab = { selectFieldZero() },
					onEnter = { submitInput() }
				)
			}
		}
	}

	/**
	 * Get the character set for this screen.
	 */
	val charset: String
		get() = defaultCharset()
}

/**
 * Appends a character or handles special keys during text input.
 *
 * - Backspace removes the last character - Tab switches fields - Enter submits the form - Printable
 * characters are added
 *
 * @param original The current input string
 * @param char The code of the typed character
 * @param valid Whether the character is valid
 * @param maxLength Maximum length allowed for input
 * @param onTab Action to perform on Tab key
 * @param onEnter Action to perform on Enter key
 * @return Updated input string
 */
private fun appendTyped(
    original: String,
    char: Int,
    valid: Boolean,
    maxLength: Int,
    onTab: Runnable?,
    onEnter: Runnable?
): String {
    // Backspace and Tab still fall through to the append step, but valid is false for them, so
    // nothing is added.
    var original = original
    when (char) {
        8 -> if (original.isNotEmpty()) original = original.substring(0, original.length - 1)
        9 -> onTab?.run() // Tab
        10, 13 -> { // Enter or Carriage Return
            onEnter?.run()
            // Enter returns early, so the input string is left unchanged after the callback runs.
            return original
        }
    }

    if (valid) {
        original += char.toChar()
    }

    // Truncation runs after the append, so typing past the limit drops the newest char.
    if (original.length > maxLength) {
        original = original.substring(0, maxLength)
    }

    return original
}

/**
 * Sets focus to the password input field.
 */
private fun selectFieldOne() {
    Client.instance.loginField = 1
}

/**
 * Sets focus to the password input field when Enter is pressed in the username field.
 */
private fun selectFieldTwo() {
    Client.instance.loginField = 1
}

/**
 * Sets focus to the username input field.
 */
private fun selectFieldZero() {
    Client.instance.loginField = 0
}

/**
 * Submits the login credentials if the login handler is ready.
 */
private fun submitInput() {
    // Submits only when the handler is ready, then moves it to stage 2, so a repeated Enter does
    // not log in twice.
    if (Client.instance.loginHandler.isReady()) {
        Client.instance.login(Client.instance.username, Client.instance.password, false)
        Client.instance.loginHandler.setStage(2)
    }
}
