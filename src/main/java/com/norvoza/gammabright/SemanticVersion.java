package com.norvoza.gammabright;

import java.util.Arrays;

public class SemanticVersion
{
    /**
     * Returns true if the remote version is newer than the current version
     */
    public static boolean checkVersion(String current, String remote)
    {
        if (current.equals(remote)) {
            return false;
        }
        
        // Parse current and remote versions into tokens
        String[] cur = trim(current.split("\\."), "0");
        String[] rem = trim(remote.split("\\."), "0");
        
        // Number of tokens in the shorter version
        int smallest = cur.length < rem.length ? cur.length : rem.length;
        
        // Start evaluating each token in order from left to right
        for (int i = 0; i < smallest; i++)
        {
            // A token that is not a number, e.g. "7b", throws NumberFormatException. Example:
            // current 3.7 and remote 3.10 give 7 < 10, so the result is true.
            int c = Integer.parseInt(cur[i]);
            int r = Integer.parseInt(rem[i]);

            if (c < r) {
                return true;
            } else if (c > r) {
                return false;
            }
        }
        
        // At this point, common tokens are the same, return true if remote version has more tokens and false if it has less
        return cur.length < rem.length;
    }
    
    /**
     * Trims any matching element in the array from the end of the array
     */
    private static String[] trim(String[] array, String toTrim)
    {
        // Copy the array
        String[] copy = Arrays.copyOf(array, array.length);
        // Initial length of the new list
        int length = copy.length;
        // Start at the end of the list and go backwards up to the index at 0 until the element does not match or there are no more elements
        for (int i = copy.length - 1; i >= 0 && toTrim.equals(copy[i]); i--)
        {
            // Remove element from the copied array
            copy[i] = null;
            length--;
        }

        // Returned trimmed array
        String[] trimmed = new String[length];
        
        for (int i = 0; i < trimmed.length; i++) {
            trimmed[i] = copy[i];
        }
        
        return trimmed;
    }
}
