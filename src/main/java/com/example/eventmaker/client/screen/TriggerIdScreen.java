/*
 * Shows a popup with a text box prefilled with the current id, plus Done and Cancel buttons. Done
 * sends the typed text to the server, as a SetTriggerIdPayload carrying the block position or as a
 * SetWandTriggerIdPayload for the held wand, then closes; Cancel only closes. Which of the two
 * modes applies is fixed by the constructor that built the screen.
 */
package com.example.eventmaker.client.screen;

import com.example.eventmaker.network.SetTriggerIdPayload;
import com.example.eventmaker.network.SetWandTriggerIdPayload;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Popup used to (re)assign a trigger id. Opened either for a block position (block mode)
 * or for the item held in hand (wand target mode).
 */
@OnlyIn(Dist.CLIENT)
public class TriggerIdScreen extends Screen {
    @Nullable private final BlockPos pos; // null in wand mode
    private final boolean wandMode;
    private final String initialId;
    private EditBox idBox;

    public TriggerIdScreen(BlockPos pos, String initialId) {
        super(Component.translatable("gui.eventmaker.trigger_id"));
        this.pos = pos;
        this.wandMode = false;
        // A null id becomes an empty string so init never passes null to the edit box.
        this.initialId = initialId == null ? "" : initialId;
    }

    public static TriggerIdScreen forWand(String initialId) {
        return new TriggerIdScreen(initialId);
    }

    /**
     * Private so that wand-mode screens are only created through forWand, which leaves pos null.
     */
    private TriggerIdScreen(String initialId) {
        super(Component.translatable("gui.eventmaker.trigger_id"));
        this.pos = null;
        this.wandMode = true;
        this.initialId = initialId == null ? "" : initialId;
    }

    @Override
    protected void init() {
        // Widgets are laid out around the screen centre: the box spans centerX-100 to centerX+100,
        // and the two 95-wide buttons below it leave a 10-pixel gap between them.
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        idBox = new EditBox(this.font, centerX - 100, centerY - 10, 200, 20,
                Component.translatable("gui.eventmaker.trigger_id"));
        // Caps typed ids at 256 characters.
        idBox.setMaxLength(256);
        idBox.setValue(this.initialId);
        idBox.setHint(Component.literal("eventmaker:example"));
        this.addRenderableWidget(idBox);
        this.setInitialFocus(idBox);

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), btn -> saveAndClose())
                .bounds(centerX - 100, centerY + 20, 95, 20)
                .build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), btn -> onClose())
                .bounds(centerX + 5, centerY + 20, 95, 20)
                .build());
    }

    private void saveAndClose() {
        // If a block-mode screen was given a null position, nothing is sent, but the popup still
        // closes.
        if (this.wandMode) {
            PacketDistributor.sendToServer(new SetWandTriggerIdPayload(idBox.getValue()));
        } else if (this.pos != null) {
            PacketDistributor.sendToServer(new SetTriggerIdPayload(this.pos, idBox.getValue()));
        }
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 40, 0xFFFFFF);
        graphics.drawCenteredString(this.font, Component.translatable("gui.eventmaker.trigger_id.hint"),
                this.width / 2, this.height / 2 - 28, 0xA0A0A0);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player world ticking while the popup is open.
        return false;
    }
}
