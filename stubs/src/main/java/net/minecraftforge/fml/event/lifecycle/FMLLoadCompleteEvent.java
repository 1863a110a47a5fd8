// Stand-in for the host: the last mod-bus loading event, after every mod's common and client setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
}
