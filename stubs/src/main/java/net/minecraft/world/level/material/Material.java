// Stand-in for the host: a block material and the few traits the mod reads.
package net.minecraft.world.level.material;

public class Material {
    public static final Material f_76296_ = new Material(false, false, true);
    public static final Material f_164532_ = new Material(false, false, false);
    public static final Material f_76300_ = new Material(false, false, true);
    public static final Material f_76310_ = new Material(false, false, false);
    public static final Material f_76305_ = new Material(true, false, true);
    public static final Material f_76307_ = new Material(true, false, true);
    public static final Material f_76272_ = new Material(false, true, false);
    public static final Material f_76275_ = new Material(false, true, false);
    public static final Material f_76278_ = new Material(false, true, false);
    public static final Material f_76314_ = new Material(false, true, false);
    public static final Material f_76315_ = new Material(false, true, false);
    public static final Material f_76317_ = new Material(false, true, false);
    public static final Material f_76320_ = new Material(false, true, false);
    public static final Material f_76274_ = new Material(false, true, false);
    public static final Material f_76279_ = new Material(false, true, false);
    public static final Material f_76309_ = new Material(false, false, true);

    private final boolean liquid;
    private final boolean solid;
    private final boolean replaceable;

    /**
     * Only three traits are kept here, whereas Minecraft's Material also carries colour, push
     * reaction, flammability and motion blocking.
     */
    public Material(boolean liquid, boolean solid, boolean replaceable) {
        this.liquid = liquid;
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public boolean m_76332_() { return liquid; }
    public boolean m_76333_() { return solid; }
    public boolean m_76336_() { return replaceable; }
}
