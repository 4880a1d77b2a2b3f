// Stand-in: Minecraft's GuiGraphics.
package net.minecraft.client.gui;

public class GuiGraphics {
    public void drawCenteredString(Font font, net.minecraft.network.chat.Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        System.out.println("  | " + text);
        // This stub returns x unchanged, unlike Minecraft, which returns the x where the text
        // ends.
        return x;
    }
}
