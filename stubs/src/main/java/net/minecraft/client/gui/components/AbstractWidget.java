// Stand-in: Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final Component message;

    /**
     * This stub drops the position and size, unlike Minecraft's widget, which keeps them.
     */
    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.message = message; }

    public Component getMessage() { return message; }

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
