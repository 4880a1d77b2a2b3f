/*
 * Registers the mod's three play-phase payloads, each with its type, codec and handler: two
 * client-to-server requests that set trigger ids and one server-to-client sync of injected trigger
 * positions.
 */
package com.example.eventmaker.network;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModPayloads {
    private ModPayloads() {
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(SetTriggerIdPayload.TYPE, SetTriggerIdPayload.STREAM_CODEC, SetTriggerIdPayload::handle);
        registrar.playToServer(SetWandTriggerIdPayload.TYPE, SetWandTriggerIdPayload.STREAM_CODEC, SetWandTriggerIdPayload::handle);
        registrar.playToClient(InjectedTriggerUpdatePayload.TYPE, InjectedTriggerUpdatePayload.STREAM_CODEC, InjectedTriggerUpdatePayload::handle);
    }
}
