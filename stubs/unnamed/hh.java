package unnamed;

// Stand-in for Minecraft 1.12.2's chat text (hh), which is not here.
public interface hh {}
