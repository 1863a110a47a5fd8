// Stand-in for the host: a translated component; with no language files it shows its key and its arguments.
package net.minecraft.network.chat;

public class TranslatableComponent extends BaseComponent {
    private final String key;
    private final Object[] args;

    public TranslatableComponent(String key) { this(key, new Object[0]); }

    public TranslatableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getContents() {
        if (args.length == 0) return key;
        StringBuilder sb = new StringBuilder(key).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(args[i] instanceof Component ? ((Component) args[i]).getString() : String.valueOf(args[i]));
        }
        return sb.append(')').toString();
    }

    public TranslatableComponent plainCopy() { return new TranslatableComponent(key, args); }
}
