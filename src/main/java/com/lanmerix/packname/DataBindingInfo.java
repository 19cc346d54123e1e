package com.lanmerix.packname;

/**
 * <p>This is used for the DataBinding library to gather all of its necessary information in one
 * place.</p>
 */
public class DataBindingInfo {
  /**
   * Public no-argument constructor. The class itself holds no state.
   */
  public DataBindingInfo() {
  }
}
