/*
 * Holds a packet header of seven fields in this order: version, requestId, sequence, serviceId,
 * flags, type, status. parse reads them from 24 bytes of an array. writeTo and writeToWithStats
 * write the same fields in that order, then one extra 32-bit word. writeTo sets that word to 0,
 * while writeToWithStats packs data from the registry's current retry timer into it. A header
 * built with new keeps version 28 unless parse replaces it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class PacketHeader {
   /**
    * Default version used for headers that are built rather than parsed.
    */
   private int version = 28;
   private int requestId;
   private int sequence;
   private int type;
   private int serviceId;
   private int flags;
   private int status;

   public static PacketHeader parse(byte[] pData, int position, int len) {
      PacketHeader result = null;
      int pLen = pData.length - position;
      // (position | len) >= 0 holds only when both values are non-negative. len must also fit in
      // the bytes after position, and at least 24 bytes must remain; otherwise null is returned.
      // For example, a 30-byte array with position 10 leaves 20 bytes, so the result is null.
      if ((position | len) >= 0 && len <= pLen && pLen >= 24) {
         LittleEndianInputStream byteInput1 = new LittleEndianInputStream(new ByteArrayInputStream(pData, position, 24));

         try {
            // Field widths are 2+4+4+2+4+4+4 = 24 bytes, exactly the length given to the stream,
            // regardless of len.
            int version = byteInput1.readUnsignedShort();
            int requestId = byteInput1.readInt();
            int sequence = byteInput1.readInt();
            int serviceId = byteInput1.readUnsignedShort();
            int flags = byteInput1.readInt();
            int type = byteInput1.readInt();
            int status = byteInput1.readInt();
            PacketHeader header = new PacketHeader();
            header.version = version;
            header.requestId = requestId;
            header.sequence = sequence;
            header.serviceId = serviceId;
            header.flags = flags;
            header.type = type;
            header.status = status;
            result = header;
         } catch (IOException e) {
            result = null;
         } finally {
            try {
               byteInput1.close();
            } catch (IOException e) {
            }
         }
      }

      return result;
   }

   public int getVersion() {
      return this.version;
   }

   public void setRequestId(int requestId) {
      this.requestId = requestId;
   }

   public void writeTo(LittleEndianOutputStream byteOutputStream) {
      try {
         byteOutputStream.writeShort(this.version);
         byteOutputStream.writeInt(this.requestId);
         byteOutputStream.writeInt(this.sequence);
         byteOutputStream.writeShort(this.serviceId);
         byteOutputStream.writeInt(this.flags);
         byteOutputStream.writeInt(this.type);
         byteOutputStream.writeInt(this.status);
         // The extra trailing word makes the written header 28 bytes, 4 more than parse consumes.
         byteOutputStream.writeInt(0);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * Nothing is written when out is null, and write IOExceptions are dropped silently.
    */
   public void writeToWithStats(LittleEndianOutputStream out, int offset) {
      if (out != null) {
         PackageRegistry registry = PackageRegistry.getInstance();

         try {
            out.writeShort(this.version);
            out.writeInt(this.requestId);
            out.writeInt(this.sequence);
            out.writeShort(this.serviceId);
            out.writeInt(this.flags);
            out.writeInt(this.type);
            out.writeInt(this.status);
            int offset1 = 0;
            int timerType = 0;
            // The word stays 0 without a registry, and also without a current timer, since both
            // parts then stay 0.
            if (registry != null) {
               RetryTimer timer = registry.getCurrentTimer();
               if (timer != null) {
                  timerType = timer.getType();
                  offset1 = timer.getElapsedTime();
               }

               // elapsed time in the high 16 bits, timer type in the low 16 bits
               offset1 = (offset1 & 0xffff) << 16 | timerType & 0xffff;
            }

            // For example, elapsed 1500 ms (0x05DC) with timer type 2 gives 0x05DC0002. The
            // elapsed part fits in 16 bits because getElapsedTime never exceeds 60000.
            out.writeInt(offset1);
         } catch (IOException e) {
         }

      }
   }

   public void setSequence(int sequence) {
      this.sequence = sequence;
   }

   public int getRequestId() {
      return this.requestId;
   }

   public int getSequence() {
      return this.sequence;
   }

   public void setType(int type) {
      this.type = type;
   }

   public int getType() {
      return this.type;
   }

   public void setServiceId(int serviceId) {
      this.serviceId = serviceId;
   }

   public int getServiceId() {
      return this.serviceId;
   }

   public void setFlags(int flags) {
      this.flags = flags;
   }

   public int getFlags() {
      return this.flags;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public int getStatus() {
      return this.status;
   }

   /**
    * Returns the same serviceId as getServiceId.
    */
   public int getServiceIdValue() {
      return this.serviceId;
   }
}
