// Stand-in for the host: Codec.
package com.mojang.serialization;

public interface Codec<A> {
}
