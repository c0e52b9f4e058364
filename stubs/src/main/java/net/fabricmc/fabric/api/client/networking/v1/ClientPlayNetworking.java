// Stand-in for Fabric API's client networking: receivers by payload id, and sending to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        // Replaces any earlier handler for the id, where Fabric keeps the first one and returns
        // false.
        RECEIVERS.put(id.id(), handler);
    }

    /**
     * Delivers on this thread straight to the server's receiver rather than over a connection.
     */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_8710 read = PayloadTypeRegistry.playC2S().transfer(payload);
        ServerPlayNetworking.receive(client.server.player(client.field_1724.method_5667()), read);
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(class_310.method_1551()));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
