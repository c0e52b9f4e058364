// Stand-in for DataFixerUpper codecs: converts values to and from plain Java data (String, Integer, Map).
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = simple(String.class);
    Codec<Integer> INT = simple(Integer.class);

    Object encode(A value);

    A decode(Object data);

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public Object encode(B value) {
                return self.encode(from.apply(value));
            }

            public B decode(Object data) {
                return to.apply(self.decode(data));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    private static <A> Codec<A> simple(Class<A> type) {
        return new Codec<>() {
            public Object encode(A value) {
                return value;
            }

            public A decode(Object data) {
                // Whole numbers read back from e.g. JSON as Long/Double are accepted for INT.
                if (type == Integer.class && data instanceof Number n && n.doubleValue() == n.intValue()) {
                    return type.cast(n.intValue());
                }
                // Throws on a wrong type, where DataFixerUpper codecs report the error in a
                // DataResult.
                if (!type.isInstance(data)) {
                    throw new IllegalStateException("Expected " + type.getSimpleName() + " but got " + data);
                }
                return type.cast(data);
            }
        };
    }
}
