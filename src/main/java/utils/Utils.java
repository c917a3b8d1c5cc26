package utils;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Constants shared by the panels.
 */
public class Utils {
    /** the 5-pixel empty border that every titled panel sets inside its title */
    public static final Border border5 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
}
