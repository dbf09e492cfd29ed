/*
 * Draws the login screen and handles its mouse presses. While Client.loading is set it draws a
 * loading bar with a percentage and the loading text. Otherwise it draws the login menu, the
 * username and password fields, a remember-me checkbox and a list of saved accounts. drawItems
 * stores each account's on-screen position in the account's status and attempts fields.
 * handleClicks reads those fields back to hit-test each entry, so the positions it tests are the
 * ones from the last drawItems call.
 */
package unnamed

import com.fenrobex.Client

class LoadingScreen : ProgressScreen {
	override var centerX: Int = 0
	override var centerY: Int = 0
	override var progress: Int = 0
	override val step: Int = 1
	/**
	 * ProgressScreen.update draws this only while the game state is the login screen. In other
	 * states it draws loadingBackground instead.
	 */
	override val background: Sprite = Sprite(ResourceLocator.getResource("background_solscape.png"))
	private val emptyBar: Sprite = Sprite(ResourceLocator.getResource("loadingbar-empty.png"))
	private val fullBar: Sprite = Sprite(ResourceLocator.getResource("loadingbar-full.png"))

	override fun drawProgressBar() {
		// drawImg is given progress after WidgetGeometry.toByteScale converts it, not the raw
		// percent.
		val byteProgress = WidgetGeometry.toByteScale(progress)

		// Draw background (empty bar)
		emptyBar.draw(centerX - 131, centerY - 127 + 34)

		// Draw progress (filled bar)
		fullBar.drawImg(centerX - 131, centerY - 127 + 34, byteProgress)

		// Font 0 draws the percentage and font 1 draws the loading text, both at the same x.
		val originalFont = FontLoader.getFont(0)
		val contentFont = FontLoader.getFont(1)

		// Draw progress percentage
		originalFont.drawString(
			"$progress%",
			(centerX - 131 + 103 + 33),
			(centerY - 127 + 126 + 40)
		)
		// Draw additional text
		contentFont.drawString(
			Client.instance.loadingText,
			(centerX - 131 + 103 + 33),
			(centerY - 127 + 159 + 40)
		)
	}

	override fun drawMenu() {
		val menuSprite = ItemDefLoader.getSprite(2360)
		val buttonSprite = ItemDefLoader.getSprite(2361)

		menuSprite.draw(
			centerX - menuSprite.width / 2,
			centerY - menuSprite.height / 2
		)

		// This y must stay equal to bY in handleClicks, or presses on the drawn button will miss
		// it.
		buttonSprite.drawHoverable(
			centerX - (buttonSprite.width / 2),
			centerY - 91 - 16 + 242 + 60,
			ItemDefLoader.getSprite(2362)
		)

		// The sprite id depends on rememberMe. handleClicks picks the same ids so that its hit box
		// matches the drawn box.
		val checkbox = ItemDefLoader.getSprite(if (Client.instance.rememberMe) 2364 else 2363)

		val cbX: Int = centerX - 110
		val cbY: Int = centerY - 91 - 16 + 242 - 10

		// The box sits 8 px left of cbX and is centred in a 15 px band, then moved 20 px down. For
		// example, a sprite 11 px tall lands at cbY + 2 + 20.
		checkbox.draw(cbX - checkbox.width - 8, cbY + (15 - checkbox.height) / 2 + 20)

		var MIDTEXT_Y: Int = centerY - 91 - 16 + 255
		// Each line of the two-line message is one font height apart, which is ascent plus
		// descent.
		val TEXT_LINESPACE = (Client.loginFont.ascent + Client.loginFont.descent)


		Client.loginFont.drawCenteredString(
			Client.instance.loginMessageTop,
			centerX,
			MIDTEXT_Y,
			0xFFFFFF,
			1
		)
		Client.loginFont.drawCenteredString(
			Client.instance.loginMessageBottom,
			centerX,
			MIDTEXT_Y + TEXT_LINESPACE,
			0xFFFFFF,
			1
		)
		// cursorFor(0) appends "|" only while field 0 is focused and during the first 20 of every
		// 40 ticks, which makes the cursor blink.
		Client.loginFont.drawCenteredText(
			Client.instance.username + cursorFor(0),
			centerX,
			centerY - 91 - 16 + 130, 0xFFFFFF,
			1
		)
		// The password is masked before drawing, and only its cursor depends on loginField being
		// 1.
		Client.loginFont.drawCenteredText(
			TextFormatter.mask(Client.instance.password) + cursorFor(1),
			centerX,
			centerY - 91 - 16 + 212,
			0xFFFFFF, 1
		)
	}

	override fun handleClicks() {
		val buttonSprite = ItemDefLoader.getSprite(2361)
		val bX: Int = centerX - buttonSprite.width / 2
		val bY: Int = centerY - 91 - 16 + 242 + 60

		// Username and password input regions
		if (Client.clickedIn(227, 223, 530, 252)) {
			// Unlike the button and checkbox, these field regions use fixed coordinates that do
			// not follow centerX or centerY.
			Client.instance.loginField = 0
		}

		if (Client.clickedIn(227, 280, 530, 310)) {
			Client.instance.loginField = 1
		}

		// Pressing the button sends the current username and password to login without checking
		// whether the handler is ready.
		if (Client.clickedOn(bX, bY, buttonSprite)) {
			Client.instance.login(Client.instance.username, Client.instance.password, false)
		}

		val cbX: Int = centerX - 110
		val cbY: Int = centerY - 91 - 16 + 240

		// A press on the text area, 220 by 50 from cbX, or on the checkbox sprite where drawMenu
		// draws it left of cbX toggles rememberMe. The sprite is looked up only on a press.
		if (Client.clickedIn(cbX, cbY, 220, 50)) {
			Client.instance.rememberMe = !Client.instance.rememberMe
		} else if (MouseHandler.clickType != 0) {
			// The checkbox sprite is chosen the same way as in drawMenu, because its width and
			// height fix where the box was drawn.
			val checkbox = ItemDefLoader.getSprite(if (Client.instance.rememberMe) 2364 else 2363)
			// This recomputes drawMenu's y for the checkbox sprite, so both must change together.
			val boxY: Int = centerY - 91 - 16 + 242 - 10 + (15 - checkbox.height) / 2 + 20
			if (Client.clickedOn(cbX - checkbox.width - 8, boxY, checkbox)) {
				Client.instance.rememberMe = !Client.instance.rememberMe
			}
		}

		// Removals are collected here and applied after the loop, so the list being iterated is
		// not changed during iteration.
		val disabledAccounts: MutableList<Account> = ArrayList()

		for (account in Client.instance.accountStore.accounts) {
			// Entries react only when MouseHandler.clickType is 1.
			if (MouseHandler.clickType == 1) {
				if (Client.clickedOn(
						(account.status + ItemDefLoader.getSprite(2365).width),
						(account.attempts + 5),
						ItemDefLoader.getSprite(2359)
					)
				) {
					// A press on the delete sprite, 5 px down just right of the entry, marks the
					// account for removal.
					disabledAccounts.add(account)
				}

				// status and attempts hold the x and y that drawItems last gave this entry.
				if (Client.clickedOn(account.status, account.attempts, ItemDefLoader.getSprite(2365))) {
					Client.instance.username = account.userName
					Client.instance.password = account.userPassword

					// Login runs only if the handler is ready, and then the handler is set to
					// stage 2. This is the same sequence as pressing Enter in the password field.
					if (Client.instance.loginHandler.isReady()) {
						Client.instance.login(
							Client.instance.username,
							Client.instance.password,
							false
						)
						Client.instance.loginHandler.setStage(2)
					}
				}
			}
		}

		// The store is saved only when at least one account was removed.
		if (!disabledAccounts.isEmpty()) {
			Client.instance.accountStore.accounts
				.removeAll(disabledAccounts)
			Client.instance.accountStore.save()
		}
	}

	override fun drawItems() {
		val accounts = Client.instance.accountStore.accounts
		// With no saved accounts, nothing is drawn and accountsShown is left unchanged.
		if (accounts.isEmpty()) return

		val menuSprite = ItemDefLoader.getSprite(2360)
		val itemSprite = ItemDefLoader.getSprite(2365)

		// Menu bounds
		val menuX = centerX - menuSprite.width / 2
		val menuY = centerY - menuSprite.height / 2

		// Calculate layout
		val deleteButtonWidth = itemSprite.width
		val deleteButtonHeight = itemSprite.height
		// This gap is added below each entry sprite.
		val spacing = 6

		// Calculate x position for the buttons (right-aligned)
		val buttonX = menuX + menuSprite.width - deleteButtonWidth - 20

		// Calculate y position of the first button
		val startY = menuY + 40
		// For example, with an entry sprite 30 px tall, each row is 36 px and the third entry
		// (index 2) starts at startY + 72.
		val itemHeight = deleteButtonHeight + spacing

		// Draw each account entry with its delete button
		for ((index, account) in accounts.withIndex()) {
			val buttonY = startY + (index * itemHeight)

			// Writing the position into status and attempts is what lets handleClicks locate this
			// entry.
			account.status = buttonX
			account.attempts = buttonY
			Client.accountsShown = true

			ItemDefLoader.getSprite(2365).drawHoverable(
				account.status,
				account.attempts,
				ItemDefLoader.getSprite(2366)
			)

			// The delete sprite uses the same offsets that handleClicks tests before removing an
			// account.
			ItemDefLoader.getSprite(2359).drawHoverable(
				(account.status + ItemDefLoader.getSprite(2365).width),
				(account.attempts + 5),
				ItemDefLoader.getSprite(2367)
			)

			// The name is centred horizontally on the entry and drawn 6 px below its vertical
			// middle.
			Client.loginFont.drawCenteredText(
				account.userName,
				account.status + ItemDefLoader.getSprite(2365).width / 2,
				account.attempts + ItemDefLoader.getSprite(2365).height / 2 + 6,
				0xFFFFFF,
				1
			)
		}
	}

	companion object {
		/**
		 * ProgressScreen.update draws this background whenever the game state is not the login
		 * screen.
		 */
		val loadingBackground: Sprite =
			Sprite(ResourceLocator.getResource("background_solscape_loading.png"))
	}
}
