package unnamed;

// Stand-in for Minecraft 1.12.2's pause menu (bls), which is not here.
public class bls extends bir {}
