/*
 * Holds one object per thread: setId stores it for the calling thread, getId returns it or null,
 * and resetId clears it.
 */
package com.dordarex.commons.lang;

public class IdStore {

  private static ThreadLocal id = null;
  
  public static Object getId() {
  	if(id == null) {
  		id = new ThreadLocal();
  	}
  	return id.get();
  }

  public static void setId(Object mId) {
  	if(id == null) {
  		id = new ThreadLocal();
  	}
    id.set(mId);
  }
  
  public static void resetId() {
  	setId(null);
  }

}
