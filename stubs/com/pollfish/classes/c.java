// Stand-in for Pollfish's request data: carries nothing; the stand-in request task does not use it.
package com.pollfish.classes;

public class c {
}
