// Stand-in for Fabric API's AttachmentType: per-entity data with an initializer, optional codec and copy on death.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.class_2960;

public record AttachmentType<A>(class_2960 identifier, Codec<A> persistenceCodec, boolean copyOnDeath, Supplier<A> initializer) {
}
