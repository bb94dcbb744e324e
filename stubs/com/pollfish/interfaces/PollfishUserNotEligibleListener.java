// Stand-in for a Pollfish survey listener; the stand-in SDK has no surveys.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
