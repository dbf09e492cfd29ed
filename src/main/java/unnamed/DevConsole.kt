/*
 * Draws a translucent developer console over the client and edits, recalls and runs its input
 * line. render does nothing unless visible is set. It paints lines with the newest at the bottom,
 * runs a line's textHandler when that line is clicked, and draws a scrollbar and the input line.
 * onKeyPressed edits input at cursor, walks history with Up and Down, and uses the system
 * clipboard. On Enter it echoes the line and then either dispatches it to CommandRegistry, prints
 * usage for "?name", or passes it to client.command for "::". Command handlers share lines and may
 * append to it or replace it.
 */
package unnamed

import com.fenrobex.Client
import java.awt.Toolkit
import java.awt.datatransfer.Clipboard
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.event.KeyEvent
import java.util.Locale

class DevConsole(private val client: Client) {

    /**
     * Typed characters are refused once input exceeds this length. At 80 characters one more is
     * still accepted, which gives 81, but the next is refused.
     */
    private val maxLength = 80
    private val height = 140

    private var input = ""
    var visible = false

    /**
     * Starts at -1 so the first Up press reads history[0], the line entered last; Enter resets it
     * to -1.
     */
    private var historyIndex = -1
    private var cursor = 0
    private val history = ArrayList<String>()

    /**
     * render recomputes this each frame. It holds the line count times 16, plus 17, with a floor
     * of 110.
     */
    var contentHeight = 0
    /**
     * Added to every line's y in render. This class only reads it.
     */
    var scrollOffset = 0

    /**
     * New messages are appended at the end. render walks the list in reverse, so the last entry is
     * drawn lowest.
     */
    var lines: MutableList<ConsoleMessage> = mutableListOf(
        ConsoleMessage("@pi1@This is the developer console. To close, press the ` key on your keyboard.", System.currentTimeMillis()),
        ConsoleMessage("@pi1@?<command>@gr7@: get usage and description of a command.", System.currentTimeMillis()),
        ConsoleMessage("@pi1@~<debugprocname>@gr7@: run a named debufproc.", System.currentTimeMillis()),
        ConsoleMessage("@pi1@cls@gr7@: clear the output window..", System.currentTimeMillis()),
    )

    init {
        ConsoleCommands.registerAll()
    }

    private fun getWidth(): Int {
        if (Client.useViewport) {
            return Client.instance.getViewportWidth()
        }
        return Client.instance.getCanvasWidth()
    }

    private fun getViewportOffset(): Int {
        if (Client.useViewport) {
            return Client.instance.getViewportXOffset()
        }
        return 0
    }

    fun render() {
        if (!visible) return

        val width = getWidth()

        // The viewport offset is used for both x and y, so the panel sits at the viewport's
        // top-left corner.
        Drawing.fillRectAlpha(
            getViewportOffset(),
            getViewportOffset(),
            width - 1, height - 1, 3157552, 180
        )
        Drawing.drawRect(
            getViewportOffset(),
            getViewportOffset(),
            width, height, 7960467
        )

        // Starting at -2 puts the newest line at y = 70 + 38 = 108. Each older line is 19 pixels
        // higher: 89, 70, and so on.
        var row = -2 //screen y offset
        var lineCount = 0 //total lines.

        // Clips the text to height - 27 = 113 pixels, so lines never overdraw the input row.
        Drawing.setDrawingArea(height - 27, getWidth())

        for (msg in lines.asReversed()) {

            val y = 70 - row * 19 + scrollOffset

            // Only lines with a non-empty key get the hover highlight and are clickable.
            if (Client.isMouseWithin(getViewportOffset() + 6, getViewportOffset() + y - 13, 492, 13) && msg.key.length > 0) {
                Drawing.fillRectAlpha(
                    getViewportOffset() + 1,
                    getViewportOffset() + y - 13, width - 16, 13, 0, 70
                )
            }

            if (Client.clickedIn(getViewportOffset() + 6, getViewportOffset() + y - 13, 492, 13) && msg.key.length > 0) {
                // A press on the line runs it. The key must name a registered command with a
                // textHandler, otherwise the !! throws during render.
                val command = CommandRegistry.getCommands()[msg.key]
                command!!.textHandler!!.invoke(this, msg.message)
            }

            Client.font.drawText(msg.message, getViewportOffset() + 6, getViewportOffset() + y - 2, 0xcac9c9, 0)
            lineCount++
            row++
        }

        Client.screenArea.resetDrawingArea()

        contentHeight = lineCount * 16 + 7 + 10
        if (contentHeight < 110)
            contentHeight = 110

        val keepY = 6
        val keepWidth = 12
        val keepHeight = 110

        val scrollY = height - 25

        val extraHeight = contentHeight - scrollOffset - keepHeight - 3

        // Here x is the vertical base and y the horizontal position of the scrollbar column, as
        // they are passed to fillRectAlpha below.
        val x = getViewportOffset() + 1
        val y = getViewportOffset() + width - 17
        // Thumb height. With contentHeight at its floor of 110, this is (115 - 6) * 115 / 110 =
        // 113 in integer division, and the floor is 10.
        var hm = (scrollY - keepY) * scrollY / contentHeight

        if (hm < 10) {
            hm = 10
        }

        var hg = 0

        // The guard avoids dividing by zero when contentHeight equals scrollY (115). With 110, hg
        // = (-1 * -3) / -5 = 0.
        if (contentHeight != scrollY) {
            hg = (scrollY - 3 - hm) * extraHeight / (contentHeight - scrollY)
        }

        // The height expression reduces to hm - 2.
        Drawing.fillRectAlpha(y + 1, x + hg + 2, keepWidth + 1, 5 + x + 16 + hg + hm - 3 - (x + 16 + hg) - 4, 0x5f5e5f, 170) //scrollbar bar

        Drawing.fillRect(getViewportOffset() + width - 18, getViewportOffset() + 1, 1, height - 25, 0x5a5759)
        Drawing.drawHorizontalLine(getViewportOffset() + 1, getViewportOffset() + height - 25, width - 2, 0x5a5759)

        Client.font.drawText("> $input", getViewportOffset() + 6, getViewportOffset() + height - 6, 0xcac9c9, 1)
        // The caret shows for 20 of every 40 cycles. It is drawn after the whole input, whatever
        // cursor is.
        Client.font.drawText((if (Client.cycle % 40 < 20) "_" else ""), getViewportOffset() + 7 + Client.font.getTextWidth("> $input"), getViewportOffset() + height - 5, 0xcac9c9, 1)
    }

    /**
     * Only the first matching branch runs. If its inner condition fails, the key does nothing at
     * all; for example, Backspace at cursor 0 inserts nothing.
     */
    fun onKeyPressed(event: KeyEvent) {
        when {
            event.keyCode == KeyEvent.VK_BACK_SPACE -> {
                if (input.isNotEmpty() && cursor != 0) {
                    val builder = StringBuilder(input)
                    // Removes the character just before the cursor.
                    builder.deleteCharAt(cursor - 1)
                    input = builder.toString()
                    cursor--
                    return
                }
            }

            event.keyCode == KeyEvent.VK_LEFT -> {
                if (cursor != 0) {
                    cursor--
                    return
                }
            }

            event.keyCode == KeyEvent.VK_RIGHT -> {
                if (cursor != input.length) {
                    cursor++
                    return
                }
            }

            // history has the newest entry at index 0. With ["b","a"] and an index of -1, Up gives
            // "b" (index 0), then "a" (index 1). At index 2 the lookup throws and is caught, so
            // both input and the index stay as they were.
            event.keyCode == KeyEvent.VK_UP -> {
                if (history.size != 0 && history.size >= historyIndex) {
                    try {
                        input = history[historyIndex+1]
                        historyIndex++
                        cursor = input.length //put cursor at the end of the string

                        return
                    } catch (e: Exception){}
                }
            }

            event.keyCode == KeyEvent.VK_DOWN -> {
                if (history.size != 0 && history.size >= historyIndex) {
                    try {
                        // From index 0 this reads index -1, which throws and is caught. So Down
                        // stops at the newest entry and never restores an empty line.
                        input = history[historyIndex-1]
                        historyIndex--
                        cursor = input.length

                        return
                    } catch (e: Exception){}
                }
            }

            event.isControlDown && event.keyCode == KeyEvent.VK_V -> {
                val toolkit: Toolkit = Toolkit.getDefaultToolkit()
                val clipboard: Clipboard = toolkit.getSystemClipboard()
                val string: Any?
                val result = clipboard.getContents(null)

                if (result != null) {
                    if (result.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                        string = result.getTransferData(DataFlavor.stringFlavor)
                        // Pasted text goes at the end, whatever cursor is, and the maxLength check
                        // is not applied.
                        input += string
                        cursor = input.length

                        return
                    }
                }
            }

            event.isControlDown && event.keyCode == KeyEvent.VK_C -> {

                if (input != "") {
                    val toolkit: Toolkit = Toolkit.getDefaultToolkit()
                    val clipboard: Clipboard = toolkit.getSystemClipboard()
                    // Copies the whole input, not a selection.
                    val strSel = StringSelection(input)
                    clipboard.setContents(strSel, null)

                    return
                }
            }

            event.keyCode == KeyEvent.VK_ENTER -> {
                if (input == "") {
                    cursor = 0
                    historyIndex = -1
                    return
                }
                history.add(0, input)
                lines.add(ConsoleMessage(input, System.currentTimeMillis()))
                // The input is split on single spaces, so doubled spaces yield empty arguments.
                // For example, "mode  x" gives ["", "x"] and fails the count check.
                val parts = input.split(" ", ignoreCase = true)
                val commands = CommandRegistry.getCommands()
                // Only the command word is lowercased. Arguments keep their case.
                if (commands[parts[0].lowercase(Locale.getDefault())] != null) {
                    val command = commands[parts[0].lowercase(Locale.getDefault())]!!
                    val args = parts.drop(1).toTypedArray()
                    // A devOnly command runs only when Client.useViewport is true. Otherwise it is
                    // silently skipped.
                    if (!command.devOnly || Client.useViewport) {
                        if (!CommandRegistry.checkArgs(command.argTypes, args)) {
                            lines.add(ConsoleMessage("${command.usage}", System.currentTimeMillis(), ""))
                        } else {
                            // Any matched command that passes checkArgs must have handler set.
                            command.handler!!.invoke(this, args)
                        }
                    }
                } else if (parts[0].startsWith("?")) {
                    // "?name" prints that command's usage.
                    val name = parts[0].substring(1)
                    val command = commands[name.lowercase(Locale.getDefault())]
                    lines.add(ConsoleMessage(command?.usage ?: "> @red@ No such command: @gr7@ $name", System.currentTimeMillis()))
                } else if (parts[0].startsWith("::")) {
                    // Strips every "::" in the whole line, not just the prefix. For example,
                    // "::tele 1 2" becomes "tele 1 2". Any other unmatched text is only echoed.
                    client.command(input.replace("::", ""))
                }
                input = ""
                cursor = 0
                historyIndex = -1
                return
            }

            else -> {
                // 0xffff is KeyEvent.CHAR_UNDEFINED, so keys that produce no character, such as
                // Shift, add nothing.
                if (event.keyChar == 0xffff.toChar()) return

                if (input.length > maxLength) {
                    return
                }

                val builder = StringBuilder(input)
                builder.insert(cursor, event.keyChar) // inserts a character at the specified position
                cursor++
                input = builder.toString()
            }
        }
    }

}
