package kd.wtc.wtpm.constants.sign;

/**
 * Constants of card matching. The matching classes implement it; it holds nothing yet.
 */
public interface CardMatchConstants {
}
