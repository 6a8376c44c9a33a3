/*
 * Two ad placement ids kept as public mutable statics that any class can read or reassign.
 */
package garuda.photoeditor.selfiecamera.Activity;

/**
 * Placement ids of the banner and the interstitial.
 */
public class AdIds {
    public static String bannerId = "banner_placement_id";
    public static String interstitialId = "interstitial_placement_id";
}
