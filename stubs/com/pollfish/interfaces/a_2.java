// Stand-in for Pollfish's internal callbacks: e hears of an empty queue; c is the request listener.
package com.pollfish.interfaces;

public final class a_2 {
    public interface e {
        void a();
    }

    public interface c extends e {
    }
}
