// Stand-in: Minecraft's EditBox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint = Component.literal("");

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; setValue(value); }
    /**
     * This stub only truncates to maxLength, without the filter check and change responder of
     * Minecraft's EditBox.
     */
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String getValue() { return value; }
    public void setHint(Component hint) { this.hint = hint; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(null, "[" + (value.isEmpty() ? "(" + hint.getString() + ")" : value) + "]", 0, 0, 0);
    }
}
