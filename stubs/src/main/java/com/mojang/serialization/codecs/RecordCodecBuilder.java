// Stand-in for DataFixerUpper codecs: builds a record codec (encoded as Map<String, Object>) from 5 fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<Map<?, ?>, F> decoder;
    private final BiConsumer<O, Map<String, Object>> encoder;

    private RecordCodecBuilder(Function<Map<?, ?>, F> decoder, BiConsumer<O, Map<String, Object>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, String name, Codec<F> codec) {
        return new RecordCodecBuilder<>(map -> {
            // Throws on a missing key, where DataFixerUpper returns an error DataResult.
            if (!map.containsKey(name)) {
                throw new IllegalStateException("No key " + name + " in " + map);
            }
            return codec.decode(map.get(name));
        }, (value, map) -> map.put(name, codec.encode(getter.apply(value))));
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            public Object encode(O value) {
                Map<String, Object> map = new LinkedHashMap<>();
                record.encoder.accept(value, map);
                return map;
            }

            public O decode(Object data) {
                if (!(data instanceof Map<?, ?> map)) {
                    throw new IllegalStateException("Not a map: " + data);
                }
                return record.decoder.apply(map);
            }
        };
    }

    public static final class Instance<O> {
        /**
         * Only a five-field group exists here, where DataFixerUpper's Instance offers group for
         * one to sixteen fields.
         */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> f1,
                RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
                RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> function) {
            return new RecordCodecBuilder<>(
                    map -> function.apply(f1.decoder.apply(map), f2.decoder.apply(map), f3.decoder.apply(map),
                            f4.decoder.apply(map), f5.decoder.apply(map)),
                    (value, map) -> {
                        f1.encoder.accept(value, map);
                        f2.encoder.accept(value, map);
                        f3.encoder.accept(value, map);
                        f4.encoder.accept(value, map);
                        f5.encoder.accept(value, map);
                    });
        }
    }

    @FunctionalInterface
    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }
}
