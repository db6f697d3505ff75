package unnamed;

// Stand-in for Minecraft 1.12.2's main menu (blr), which is not here.
public class blr extends bir {}
