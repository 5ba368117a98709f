/*
 * Immutable record of one pending GATT operation: a command, the characteristic it targets and the
 * callback to notify. The constructor rejects a null command or callback but allows a null
 * characteristic, and equals, hashCode and toString all handle that null.
 */
package com.dranoza.dranoza.ble.services;

import com.dranoza.dranoza.ble.protocol.Characteristic;

final class AutoValue_GattAction extends GattAction {

  private final GattAction.Command command;
  private final Characteristic characteristic;
  private final GattAction.CommandCallback commandCallback;

  AutoValue_GattAction(
      GattAction.Command command,
      Characteristic characteristic,
      GattAction.CommandCallback commandCallback) {
    if (command == null) {
      throw new NullPointerException("Null command");
    }
    this.command = command;
    // May be null, so equals compares it null-safely and hashCode mixes in 0 for it.
    this.characteristic = characteristic;
    if (commandCallback == null) {
      throw new NullPointerException("Null commandCallback");
    }
    this.commandCallback = commandCallback;
  }

  @Override
  public GattAction.Command getCommand() {
    return command;
  }

  @Override
  public Characteristic getCharacteristic() {
    return characteristic;
  }

  @Override
  public GattAction.CommandCallback getCommandCallback() {
    return commandCallback;
  }

  @Override
  public String toString() {
    return "GattAction{"
         + "command=" + command + ", "
         + "characteristic=" + characteristic + ", "
         + "commandCallback=" + commandCallback
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GattAction) {
      GattAction that = (GattAction) o;
      // Compares through the getters, so any GattAction subtype with equal parts counts as equal;
      // callback equality rests on the callback's own equals.
      return (this.command.equals(that.getCommand()))
           && (this.characteristic == null ? that.getCharacteristic() == null : this.characteristic.equals(that.getCharacteristic()))
           && (this.commandCallback.equals(that.getCommandCallback()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.command.hashCode();
    h *= 1000003;
    h ^= (characteristic == null) ? 0 : this.characteristic.hashCode();
    h *= 1000003;
    h ^= this.commandCallback.hashCode();
    return h;
  }

}
