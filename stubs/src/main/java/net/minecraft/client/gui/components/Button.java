// Stand-in: Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(Component message, OnPress onPress) { super(0, 0, 0, 0, message); this.onPress = onPress; }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public void onPress() { onPress.onPress(this); }
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { graphics.drawString(null, "<" + getMessage().getString() + ">", 0, 0, 0); }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Component message, OnPress onPress) {
        /**
         * This stub ignores the bounds, unlike Minecraft's builder, which gives them to the
         * button.
         */
        public Builder bounds(int x, int y, int width, int height) { return this; }
        public Button build() { return new Button(message, onPress); }
    }
}
