/*
 * Wraps a sun.misc.Unsafe instance for raw reads and writes at an object and offset pair.
 * isAvailable checks by reflection that the instance has the public methods for field and array
 * offsets and for int, long and Object get and put. Subclasses supply the typed accessors and
 * isFastAvailable. The mode field only chooses which logger records a failed check; the checks
 * themselves are the same.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
   
   /**
    * Mode 0 logs failures through UnsafeErrorLogger, and any other value through
    * UnsafeErrorLogger2.
    */
   public final int mode;
   public final Unsafe unsafe;
   
   public UnsafeAccessor(Unsafe unsafe, int mode) {
      this.mode = mode;
      this.unsafe = unsafe;
   }

   /**
    * Returns false at once, with no logging, when unsafe is null. Any Throwable from a lookup is
    * logged and gives false. For example, if putObject is missing, the last getMethod throws
    * NoSuchMethodException and the result is false.
    */
   public boolean isAvailable() {
      switch (mode) {
         default -> {
            if (unsafe != null) {
               try {
                  // getMethod finds only public methods, including inherited ones, matched by
                  // exact parameter types.
                  Class type = unsafe.getClass();
                  type.getMethod("objectFieldOffset", Field.class);
                  type.getMethod("arrayBaseOffset", Class.class);
                  type.getMethod("arrayIndexScale", Class.class);
                  type.getMethod("getInt", Object.class, long.class);
                  type.getMethod("putInt", Object.class, long.class, int.class);
                  type.getMethod("getLong", Object.class, long.class);
                  type.getMethod("putLong", Object.class, long.class, long.class);
                  type.getMethod("getObject", Object.class, long.class);
                  type.getMethod("putObject", Object.class, long.class, Object.class);

                  return true;
               }
               catch (Throwable e) {
                  UnsafeErrorLogger2.logFailure(e);
               }
            }

            return false;
         }
         case 0 -> {
            if (unsafe != null) {
               try {
                  Class type = unsafe.getClass();
                  type.getMethod("objectFieldOffset", Field.class);
                  type.getMethod("arrayBaseOffset", Class.class);
                  type.getMethod("arrayIndexScale", Class.class);
                  Class intType = int.class;
                  Class longType = long.class;
                  type.getMethod("getInt", Object.class, longType);
                  type.getMethod("putInt", Object.class, longType, intType);
                  type.getMethod("getLong", Object.class, longType);
                  type.getMethod("putLong", Object.class, longType, longType);
                  type.getMethod("getObject", Object.class, longType);
                  type.getMethod("putObject", Object.class, longType, Object.class);

                  return true;
               }
               catch (Throwable e) {
                  UnsafeErrorLogger.logFailure(e);
               }
            }

            return false;
         }
      }
   }
   
   public abstract boolean isFastAvailable();
   
   /**
    * Each typed accessor takes a target object and an offset, as Unsafe does.
    */
   public abstract boolean getBoolean(Object target, long offset);

   public abstract boolean getBooleanAligned(Object target, long offset);

   public abstract boolean getBooleanAtomic(Object target, long offset);

   public abstract boolean getBooleanUnaligned(Object target, long offset);

   public abstract boolean getBooleanVolatile(Object target, long offset);

   public abstract byte getByte(Object target, long offset);

   /**
    * Reads from a raw address alone, with no target object.
    */
   public abstract byte getByteAddress(long address);

   /**
    * Takes a source address, a destination byte array and an offset.
    */
   public abstract void copyMemory(long address, byte[] target, long offset);

   public abstract double getDouble(Object target, long offset);

   public abstract double getDoubleAtomic(Object target, long offset);

   public abstract double getDoubleVolatile(Object target, long offset);

   public abstract double getDoubleUnaligned(Object target, long offset);

   public abstract float getFloat(Object target, long offset);

   public abstract float getFloatAtomic(Object target, long offset);

   public abstract float getFloatVolatile(Object target, long offset);

   public abstract float getFloatUnaligned(Object target, long offset);

   public abstract void putBoolean(Object target, long offset, boolean value);

   public abstract void putBooleanAtomic(Object target, long offset, boolean value);

   public abstract void putBooleanVolatile(Object target, long offset, boolean value);

   public abstract void putByte(Object target, long offset, byte value);

   public abstract void putByteAtomic(Object target, long offset, byte value);

   public abstract void putByteVolatile(Object target, long offset, byte value);

   public abstract void putDouble(Object target, long offset, double value);

   public abstract void putDoubleAligned(Object target, long offset, double value);

   public abstract void putDoubleAtomic(Object target, long offset, double value);

   public abstract void putDoubleVolatile(Object target, long offset, double value);

   public abstract void putDoubleUnaligned(Object target, long offset, double value);

   public abstract void putFloat(Object target, long offset, float value);

   public abstract void putFloatAtomic(Object target, long offset, float value);

   public abstract void putFloatVolatile(Object target, long offset, float value);

   public abstract void putFloatUnaligned(Object target, long offset, float value);
}
