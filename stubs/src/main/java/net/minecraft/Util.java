// Stand-in for the host: Util, with the nil UUID.
package net.minecraft;

import java.util.UUID;

public class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);
    public static final UUID f_137441_ = NIL_UUID;
}
