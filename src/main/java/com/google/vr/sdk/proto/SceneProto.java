/*
 * Defines four protocol buffer nano message classes: a scene, its metadata, a list of points, and
 * a point with x and y. Each class can write itself, report its encoded size, deep-copy itself,
 * and parse or merge from a byte stream. A Scene holds Metadata and PointList as nested messages,
 * and a PointList holds repeated Vec2 messages, so writeTo, computeSerializedSize, mergeFrom and
 * copy each recurse down that tree. Scalar fields are written only when a private presence bit is
 * set, and mergeFrom sets those bits as it reads. Repeated fields are written when non-empty and
 * nested messages when non-null. Unknown tags and unrecognized enum numbers are stored through the
 * base class and written back after the known fields.
 */
package com.google.vr.sdk.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace for the four nested message classes and has no state of its own.
 */
public final class SceneProto {
    /**
     * Top-level message with twelve scalar or repeated fields, numbered 1 to 12, plus two nested
     * messages at the large field numbers 1729 and 196883.
     */
    public static final class Scene extends ExtendableMessageNano<Scene> implements Cloneable {

        /**
         * A cachedSize of -1 marks the size as not yet computed, and a null unknownFieldData means
         * no unknown fields have been stored yet.
         */
        public Scene() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        /**
         * clone() and its bridges all go through copy(), so every copy path is deep.
         */
        @Override
        public final Scene clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * super.clone() copies every field shallowly, so each non-empty array and each nested
         * message is replaced with its own copy. Empty arrays stay shared because they hold
         * nothing, and null nested messages stay null.
         */
        private Scene copy() {
            try {
                Scene cloned = (Scene) super.clone();
                if (timestamps != null && timestamps.length > 0) {
                    cloned.timestamps = timestamps.clone();
                }
                if (values != null && values.length > 0) {
                    cloned.values = values.clone();
                }
                if (coordinates != null && coordinates.length > 0) {
                    cloned.coordinates = coordinates.clone();
                }
                if (normals != null && normals.length > 0) {
                    cloned.normals = normals.clone();
                }
                if (metadata != null) {
                    cloned.metadata = metadata.copy();
                }
                if (points != null) {
                    cloned.points = points.copy();
                }
                return cloned;
            } catch (CloneNotSupportedException e) {
                // Scene implements Cloneable, so super.clone() cannot throw here; the
                // AssertionError marks this branch as unreachable.
                throw new AssertionError(e);
            }
        }

        /**
         * Bit map of which scalar fields were read: 1 title, 2 text, 4 startTime, 8 endTime, 16
         * mode, 32 duration, 64 enabled, 128 level. writeTo and computeSerializedSize emit a
         * scalar only when its bit is set, and mergeFrom is the only code here that sets bits.
         */
        private int presenceBits = 0;
        private String title = "";
        public String text = "";
        private float startTime = 0.0f;
        private float endTime = 0.0f;
        public float[] timestamps = WireFormatNano.EMPTY_FLOAT_ARRAY;
        private int mode = 0;
        private float duration = 0.0f;
        public float[] values = WireFormatNano.EMPTY_FLOAT_ARRAY;
        public float[] coordinates = WireFormatNano.EMPTY_FLOAT_ARRAY;
        public float[] normals = WireFormatNano.EMPTY_FLOAT_ARRAY;
        private boolean enabled = false;
        /**
         * Starts at 1 until a level is read. It is written only when bit 128 is set, so the
         * starting value alone is not encoded.
         */
        private int level = 1;

        /**
         * Nested messages where null means absent; writeTo, computeSerializedSize and copy skip
         * them when null, and mergeFrom creates each one the first time its tag appears.
         */
        public Metadata metadata = null;
        public PointList points = null;

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits fields in ascending field-number order, 1 through 12, then 1729 and 196883,
            // and finally any unknown fields stored by mergeFrom.
            if ((this.presenceBits & 1) != 0) {
                output.writeString(1, this.title);
            }
            if ((this.presenceBits & 2) != 0) {
                output.writeString(2, this.text);
            }
            if ((this.presenceBits & 4) != 0) {
                output.writeFloat(3, this.startTime);
            }
            if ((this.presenceBits & 8) != 0) {
                output.writeFloat(4, this.endTime);
            }
            // Repeated arrays have no presence bit and are written whenever they are non-null and
            // non-empty.
            if (this.timestamps != null && this.timestamps.length > 0) {
                // 42 is field 5 with wire type 2 (5 << 3 | 2), so timestamps go out packed: tag,
                // byte length, then raw 4-byte floats. Example: three timestamps give a length
                // varint of 12 followed by 12 bytes.
                output.writeRawVarint32(42);
                output.writeRawVarint32(this.timestamps.length * 4);
                for (int i = 0; i < this.timestamps.length; i++) {
                    output.writeFloatNoTag(this.timestamps[i]);
                }
            }
            if ((this.presenceBits & 32) != 0) {
                output.writeFloat(6, this.duration);
            }
            if (this.values != null && this.values.length > 0) {
                // Tag 58 is field 7 packed (7 << 3 | 2), using the same tag, length and body
                // layout as timestamps.
                output.writeRawVarint32(58);
                output.writeRawVarint32(this.values.length * 4);
                for (int i2 = 0; i2 < this.values.length; i2++) {
                    output.writeFloatNoTag(this.values[i2]);
                }
            }
            if (this.coordinates != null && this.coordinates.length > 0) {
                // Tag 66 is field 8 packed (8 << 3 | 2).
                output.writeRawVarint32(66);
                output.writeRawVarint32(this.coordinates.length * 4);
                for (int i3 = 0; i3 < this.coordinates.length; i3++) {
                    output.writeFloatNoTag(this.coordinates[i3]);
                }
            }
            if (this.normals != null && this.normals.length > 0) {
                // Tag 74 is field 9 packed (9 << 3 | 2).
                output.writeRawVarint32(74);
                output.writeRawVarint32(this.normals.length * 4);
                for (int i4 = 0; i4 < this.normals.length; i4++) {
                    output.writeFloatNoTag(this.normals[i4]);
                }
            }
            if ((this.presenceBits & 64) != 0) {
                // Field 10 is written as a varint of wire type 0 followed by one byte, 0 or 1.
                // That matches the computeTagSize(10) + 1 in the size.
                output.writeTag(10, 0);
                output.writeRawByte(this.enabled ? (byte) 1 : (byte) 0);
            }
            if ((this.presenceBits & 16) != 0) {
                // mode is written as an int32 varint. mergeFrom only accepts 0 to 2 for it, so a
                // mode set there fits in one byte.
                output.writeInt32(11, this.mode);
            }
            if ((this.presenceBits & 128) != 0) {
                output.writeInt32(12, this.level);
            }
            if (this.metadata != null) {
                 // 1729 is a large field number, so its tag takes two varint bytes; writeMessage
                 // writes the tag, then the nested size as a length prefix, then the metadata
                 // body.
                 output.writeMessage(1729, this.metadata);
            }
            if (this.points != null) {
                output.writeMessage(196883, this.points);
            }
            // Unknown fields kept by mergeFrom are appended after all known ones.
            super.writeTo(output);
        }

        @Override
        public final int computeSerializedSize() {
            // Must mirror writeTo branch for branch, including the presence checks. A mismatch
            // makes the length prefix of an enclosing message wrong.
            int size = super.computeSerializedSize();
            if ((this.presenceBits & 1) != 0) {
                // computeStringSize covers the tag, the length prefix and the UTF-8 bytes of the
                // string.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if ((this.presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if ((this.presenceBits & 4) != 0) {
                // A fixed32 float always takes four bytes after its tag, whatever its value.
                size += CodedOutputByteBufferNano.computeTagSize(3) + 4;
            }
            if ((this.presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeTagSize(4) + 4;
            }
            if (this.timestamps != null && this.timestamps.length > 0) {
                int dataSize = this.timestamps.length * 4;
                // The +1 is the single byte of tag 42, which fits in one varint byte because it is
                // below 128. Example: 3 timestamps give dataSize 12 and a one-byte length, so 12 +
                // 1 + 1 = 14 bytes.
                size = size + dataSize + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if ((this.presenceBits & 32) != 0) {
                size += CodedOutputByteBufferNano.computeTagSize(6) + 4;
            }
            if (this.values != null && this.values.length > 0) {
                int dataSize2 = this.values.length * 4;
                // Same layout as timestamps; tag 58 is also a single byte.
                size = size + dataSize2 + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize2);
            }
            if (this.coordinates != null && this.coordinates.length > 0) {
                int dataSize3 = this.coordinates.length * 4;
                size = size + dataSize3 + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize3);
            }
            if (this.normals != null && this.normals.length > 0) {
                int dataSize4 = this.normals.length * 4;
                size = size + dataSize4 + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize4);
            }
            if ((this.presenceBits & 64) != 0) {
                size += CodedOutputByteBufferNano.computeTagSize(10) + 1;
            }
            if ((this.presenceBits & 16) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.mode);
            }
            if ((this.presenceBits & 128) != 0) {
                // mergeFrom accepts level only in 0 to 3, so a level set there costs the tag plus
                // one byte.
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.level);
            }
            if (this.metadata != null) {
                // Tag 13834 for field 1729 needs two varint bytes, and computeMessageSize adds
                // those plus the length prefix and the metadata's own size.
                size += CodedOutputByteBufferNano.computeMessageSize(1729, this.metadata);
            }
            if (this.points != null) {
                // Field 196883 gives tag 1575066, which is below 2^21 and so needs three varint
                // bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(196883, this.points);
            }
            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until the end of input, signalled by tag 0, or until a tag that cannot be
            // stored. Each tag is field number << 3 | wire type, so 29 is field 3 as a fixed32
            // float and 42 is field 5 packed. Repeated fields append to existing values, nested
            // messages merge into any existing instance, and scalars overwrite.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.title = input.readString();
                        this.presenceBits |= 1;
                        break;
                    case 18:
                        this.text = input.readString();
                        this.presenceBits |= 2;
                        break;
                    case 29:
                        // Tag 29 is field 3 with wire type 5: four little-endian bytes
                        // reinterpreted as a float; tag 37 is field 4 read the same way.
                        this.startTime = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.presenceBits |= 4;
                        break;
                    case 37:
                        this.endTime = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.presenceBits |= 8;
                        break;
                    case 42:
                        // Packed floats: length-delimited block of 4-byte values
                        int length = input.readRawVarint32();
                        // pushLimit keeps reads inside the packed block. The old limit it returns
                        // must be restored by popLimit after the loop, or later fields would be
                        // read against the wrong bound.
                        int limit = input.pushLimit(length);
                        // New values are appended after any timestamps already present. Example:
                        // two existing timestamps and a 12-byte block give a 5-element array with
                        // the new three at indexes 2 to 4.
                        int count = length / 4;
                        int i = this.timestamps == null ? 0 : this.timestamps.length;
                        float[] newTimestamps = new float[(count + i)];
                        if (i != 0) {
                            System.arraycopy(this.timestamps, 0, newTimestamps, 0, i);
                        }
                        while (i < newTimestamps.length) {
                            newTimestamps[i] = Float.intBitsToFloat(input.readRawLittleEndian32());
                            i++;
                        }
                        this.timestamps = newTimestamps;
                        input.popLimit(limit);
                        break;
                    case 45:
                        // Tag 45 is field 5 with wire type 5, the unpacked form, so either
                        // encoding merges into timestamps.
                        int repeatedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 45);
                        int index2 = this.timestamps == null ? 0 : this.timestamps.length;
                        // The array is sized once for the whole run: the existing length plus
                        // repeatedCount.
                        float[] newTimestamps1 = new float[(repeatedCount + index2)];
                        if (index2 != 0) {
                            System.arraycopy(this.timestamps, 0, newTimestamps1, 0, index2);
                        }
                        // The last element is read after the loop, so the tag that follows the run
                        // is left for the outer switch. repeatedCount counts this element plus any
                        // directly following tag-45 entries, and each input.readTag() consumes the tag
                        // between two of them.
                        while (index2 < newTimestamps1.length - 1) {
                            newTimestamps1[index2] = Float.intBitsToFloat(input.readRawLittleEndian32());
                            input.readTag();
                            index2++;
                        }
                        newTimestamps1[index2] = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.timestamps = newTimestamps1;
                        break;
                    case 53:
                        // Tag 53 is field 6, duration, as a fixed32 float.
                        this.duration = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.presenceBits |= 32;
                        break;
                    case 58:
                        // Tag 58 is the packed form of field 7 and follows the same append logic
                        // as tag 42.
                        int length1 = input.readRawVarint32();
                        int limit1 = input.pushLimit(length1);
                        int count1 = length1 / 4;
                        int index3 = this.values == null ? 0 : this.values.length;
                        float[] newValues = new float[(count1 + index3)];
                        if (index3 != 0) {
                            System.arraycopy(this.values, 0, newValues, 0, index3);
                        }
                        while (index3 < newValues.length) {
                            newValues[index3] = Float.intBitsToFloat(input.readRawLittleEndian32());
                            index3++;
                        }
                        this.values = newValues;
                        input.popLimit(limit1);
                        break;
                    case 61:
                        // Tag 61 is the unpacked form of field 7 and follows the same run-reading
                        // pattern as tag 45.
                        int repeatedCount2 = WireFormatNano.getRepeatedFieldArrayLength(input, 61);
                        int index4 = this.values == null ? 0 : this.values.length;
                        float[] newValues1 = new float[(repeatedCount2 + index4)];
                        if (index4 != 0) {
                            System.arraycopy(this.values, 0, newValues1, 0, index4);
                        }
                        while (index4 < newValues1.length - 1) {
                            newValues1[index4] = Float.intBitsToFloat(input.readRawLittleEndian32());
                            input.readTag();
                            index4++;
                        }
                        newValues1[index4] = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.values = newValues1;
                        break;
                    case 66:
                        // Tag 66 is the packed form of field 8, appended after existing
                        // coordinates.
                        int length2 = input.readRawVarint32();
                        int limit2 = input.pushLimit(length2);
                        int count2 = length2 / 4;
                        int index5 = this.coordinates == null ? 0 : this.coordinates.length;
                        float[] newCoordinates = new float[(count2 + index5)];
                        if (index5 != 0) {
                            System.arraycopy(this.coordinates, 0, newCoordinates, 0, index5);
                        }
                        while (index5 < newCoordinates.length) {
                            newCoordinates[index5] = Float.intBitsToFloat(input.readRawLittleEndian32());
                            index5++;
                        }
                        this.coordinates = newCoordinates;
                        input.popLimit(limit2);
                        break;
                    case 69:
                        // Tag 69 is the unpacked form of field 8, read as a run like tag 45.
                        int repeatedCount3 = WireFormatNano.getRepeatedFieldArrayLength(input, 69);
                        int index6 = this.coordinates == null ? 0 : this.coordinates.length;
                        float[] newCoordinates1 = new float[(repeatedCount3 + index6)];
                        if (index6 != 0) {
                            System.arraycopy(this.coordinates, 0, newCoordinates1, 0, index6);
                        }
                        while (index6 < newCoordinates1.length - 1) {
                            newCoordinates1[index6] = Float.intBitsToFloat(input.readRawLittleEndian32());
                            input.readTag();
                            index6++;
                        }
                        newCoordinates1[index6] = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.coordinates = newCoordinates1;
                        break;
                    case 74:
                        // Tag 74 is the packed form of field 9, appended after existing normals.
                        int length3 = input.readRawVarint32();
                        int limit3 = input.pushLimit(length3);
                        int count3 = length3 / 4;
                        int index7 = this.normals == null ? 0 : this.normals.length;
                        float[] newNormals = new float[(count3 + index7)];
                        if (index7 != 0) {
                            System.arraycopy(this.normals, 0, newNormals, 0, index7);
                        }
                        while (index7 < newNormals.length) {
                            newNormals[index7] = Float.intBitsToFloat(input.readRawLittleEndian32());
                            index7++;
                        }
                        this.normals = newNormals;
                        input.popLimit(limit3);
                        break;
                    case 77:
                        // Tag 77 is the unpacked form of field 9, read as a run like tag 45.
                        int repeatedCount4 = WireFormatNano.getRepeatedFieldArrayLength(input, 77);
                        int index8 = this.normals == null ? 0 : this.normals.length;
                        float[] newNormals1 = new float[(repeatedCount4 + index8)];
                        if (index8 != 0) {
                            System.arraycopy(this.normals, 0, newNormals1, 0, index8);
                        }
                        while (index8 < newNormals1.length - 1) {
                            newNormals1[index8] = Float.intBitsToFloat(input.readRawLittleEndian32());
                            input.readTag();
                            index8++;
                        }
                        newNormals1[index8] = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.normals = newNormals1;
                        break;
                    case 80:
                        // Tag 80 is field 10 as a varint; any non-zero value reads as true, while
                        // writeTo emits only 0 or 1.
                        this.enabled = input.readRawVarint32() != 0;
                        this.presenceBits |= 64;
                        break;
                    case 88:
                        // The default branch rewinds to position so that the whole varint can be
                        // kept as unknown data.
                        int position = input.getPosition();
                        int mode2 = input.readRawVarint32();
                        switch (mode2) {
                            case 0:
                            case 1:
                            case 2:
                                // Only 0, 1 and 2 are stored in mode and flagged present; any
                                // other number leaves both mode and its bit unchanged.
                                this.mode = mode2;
                                this.presenceBits |= 16;
                                break;
                            default:
                                // Unknown enum value: rewind and keep it as an unknown field
                                input.rewindToPosition(position);
                                storeUnknownField(input, tag);
                                break;
                        }
                        break;
                    case 96:
                        int position2 = input.getPosition();
                        int level2 = input.readRawVarint32();
                        switch (level2) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // level accepts 0 to 3. Other numbers go to unknown fields as with
                                // mode, so level keeps its previous value, which is 1 if it was
                                // never read.
                                this.level = level2;
                                this.presenceBits |= 128;
                                break;
                            default:
                                input.rewindToPosition(position2);
                                storeUnknownField(input, tag);
                                break;
                        }
                        break;
                    case 13834:
                        // Tag 13834 is field 1729 as a length-delimited message. The instance is
                        // created only when absent, so a second occurrence merges into the first
                        // instead of replacing it.
                        if (this.metadata == null) {
                            this.metadata = new Metadata();
                        }
                        input.readMessage(this.metadata);
                        break;
                    case 1575066:
                        // Tag 1575066 is field 196883; as with metadata, repeated occurrences
                        // merge into one PointList.
                        if (this.points == null) {
                            this.points = new PointList();
                        }
                        input.readMessage(this.points);
                        break;
                    default:
                        // Unrecognized tags are stored for writeTo to emit again; a false result
                        // ends the parse and returns this.
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Nested message with a repeated field indices (field 1), limited to 0 to 7 on parse, three
     * fixed32 floats (fields 2 to 4) and two strings (fields 5 and 6).
     */
    public static final class Metadata extends ExtendableMessageNano<Metadata> implements Cloneable {
        
        private float scale;
        private float rotation;
        private float opacity;

        private String name = "";
        
        private String tag;
        
        public int[] indices = WireFormatNano.EMPTY_INT_ARRAY;

        /**
         * Sets the scalar starting values; none of them is written until mergeFrom sets its
         * presence bit.
         */
        public Metadata() {
            this.tag = "";
            this.scale = 0.0f;
            this.rotation = 0.0f;
            this.opacity = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }
        /**
         * Presence bits: 1 scale, 2 rotation, 4 opacity, 8 name, 16 tag; only mergeFrom sets them.
         */
        private int presenceBits = 0;

        @Override
        public final Metadata clone() throws CloneNotSupportedException {
            // Delegates to copy(), as Scene.clone does.
            return copy();
        }

        /**
         * Public so that Scene.copy can deep-copy its metadata. Only indices needs its own array,
         * because the other fields are primitives or immutable strings.
         */
        public final Metadata copy() {
            try {
                Metadata cloned = (Metadata) super.clone();
                if (indices != null && indices.length > 0) {
                    cloned.indices = indices.clone();
                }
                return cloned;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.indices != null && this.indices.length > 0) {
                // Indices go out as packed varints, so the body length is the sum of each value's
                // varint size and must be known before the body. Example: indices {1, 7} take one
                // byte each, giving a body length of 2 after tag 10.
                int dataSize = 0;
                for (int i = 0; i < this.indices.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.indices[i]);
                }
                // 10 is field 1 with wire type 2, the packed form.
                output.writeRawVarint32(10);
                output.writeRawVarint32(dataSize);
                for (int i2 = 0; i2 < this.indices.length; i2++) {
                    output.writeRawVarint32(this.indices[i2]);
                }
            }
            if ((this.presenceBits & 1) != 0) {
                output.writeFloat(2, this.scale);
            }
            if ((this.presenceBits & 2) != 0) {
                output.writeFloat(3, this.rotation);
            }
            if ((this.presenceBits & 4) != 0) {
                output.writeFloat(4, this.opacity);
            }
            if ((this.presenceBits & 8) != 0) {
                output.writeString(5, this.name);
            }
            if ((this.presenceBits & 16) != 0) {
                output.writeString(6, this.tag);
            }
            super.writeTo(output);
        }

        @Override
        public final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.indices != null && this.indices.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.indices.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.indices[i]);
                }
                // The +1 is the one-byte tag 10, and the length prefix adds its own varint size.
                size = size + dataSize + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if ((this.presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeTagSize(2) + 4;
            }
            if ((this.presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeTagSize(3) + 4;
            }
            if ((this.presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeTagSize(4) + 4;
            }
            if ((this.presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.name);
            }
            if ((this.presenceBits & 16) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.tag);
            }
            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Field 1 is accepted both unpacked (tag 8) and packed (tag 10), and both paths
                // append valid values after the existing indices.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Unpacked enum values; values outside 0-7 are kept as unknown fields
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // parsed has a slot for every entry in the run, but only the first i slots
                        // get values because rejected numbers are not stored. Example: existing
                        // {2} and a run of 3, 9, 4 give arrayLength 3 and i of 2, so indices
                        // becomes {2, 3, 4} and 9 is kept as unknown data.
                        int[] parsed = new int[arrayLength];
                        int i = 0;
                        for (int index = 0; index < arrayLength; index++) {
                            // The outer switch already consumed the first entry's tag, so each
                            // later entry's tag is read here before its value.
                            if (index != 0) {
                                input.readTag();
                            }
                            int position = input.getPosition();
                            int value = input.readRawVarint32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    int next = i + 1;
                                    parsed[i] = value;
                                    i = next;
                                    break;
                                default:
                                    input.rewindToPosition(position);
                                    storeUnknownField(input, tag);
                                    break;
                            }
                        }
                        if (i != 0) {
                            int length = this.indices == null ? 0 : this.indices.length;
                            // When indices was empty and every entry was valid, parsed is adopted
                            // as it is; otherwise only its first i values are copied after the old
                            // ones.
                            if (length == 0 && i == parsed.length) {
                                this.indices = parsed;
                                break;
                            } else {
                                int[] merged = new int[(length + i)];
                                if (length != 0) {
                                    System.arraycopy(this.indices, 0, merged, 0, length);
                                }
                                System.arraycopy(parsed, 0, merged, length, i);
                                this.indices = merged;
                                break;
                            }
                        } else {
                            break;
                        }
                    case 10:
                        // Packed enum values: count the valid ones first, then rewind and read them
                        int length2 = input.readRawVarint32();
                        int limit = input.pushLimit(length2);
                        int position2 = input.getPosition();
                        int validCount = 0;
                        // The first pass only counts values 0 to 7 so the new array can be sized
                        // exactly. It moves the position up to the limit, which is why the code
                        // rewinds to position2 before the second pass.
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readRawVarint32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    validCount++;
                                    break;
                            }
                        }
                        // If no value in the block is valid, nothing is read again and indices
                        // stays as it was; popLimit still runs below.
                        if (validCount != 0) {
                            input.rewindToPosition(position2);
                            int length3 = this.indices == null ? 0 : this.indices.length;
                            int[] expanded = new int[(validCount + length3)];
                            if (length3 != 0) {
                                System.arraycopy(this.indices, 0, expanded, 0, length3);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int position3 = input.getPosition();
                                int value = input.readRawVarint32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                        int next = length3 + 1;
                                        // length3 starts at the old array length, so new values
                                        // land after the existing ones.
                                        expanded[length3] = value;
                                        length3 = next;
                                        break;
                                    default:
                                        input.rewindToPosition(position3);
                                        storeUnknownField(input, 8);
                                        break;
                                }
                            }
                            this.indices = expanded;
                        }
                        // Restores the limit saved by pushLimit so parsing continues past the
                        // packed block.
                        input.popLimit(limit);
                        break;
                    case 21:
                        // Tag 21 is field 2 as a fixed32 float; tags 29 and 37 are fields 3 and 4,
                        // read the same way.
                        this.scale = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.presenceBits |= 1;
                        break;
                    case 29:
                        this.rotation = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.presenceBits |= 2;
                        break;
                    case 37:
                        this.opacity = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.presenceBits |= 4;
                        break;
                    case 42:
                        // Tag 42 here is field 5 as a string. Tag numbers are per message, so in
                        // Scene the same number means packed floats.
                        this.name = input.readString();
                        this.presenceBits |= 8;
                        break;
                    case 50:
                        // Tag 50 is field 6, stored in the field this.tag; the local variable tag
                        // in this method is the wire tag instead.
                        this.tag = input.readString();
                        this.presenceBits |= 16;
                        break;
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Nested message with an int32 level (field 1) and a repeated Vec2 message field named points
     * (field 2).
     */
    public static final class PointList extends ExtendableMessageNano<PointList> implements Cloneable {
        
        /**
         * points starts as the shared zero-length array from Vec2.emptyArray until mergeFrom
         * replaces it with a grown array.
         */
        public PointList() {
            this.level = 0;
            this.points = Vec2.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }
        /**
         * Bit 1 marks that mergeFrom read level; writeTo and computeSerializedSize emit level only
         * when it is set.
         */
        private int presenceBits = 0;

        private int level = 0;

        public Vec2[] points = Vec2.emptyArray();

        @Override
        public final PointList clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Each element is copied into a new array, so the clone shares no Vec2 with the original;
         * null slots stay null.
         */
        public final PointList copy() {
            try {
                PointList cloned = (PointList) super.clone();
                if (this.points != null && this.points.length > 0) {
                    cloned.points = new Vec2[this.points.length];
                    for (int i = 0; i < this.points.length; i++) {
                        if (this.points[i] != null) {
                            cloned.points[i] = this.points[i].copy();
                        }
                    }
                }
                return cloned;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.presenceBits & 1) != 0) {
                output.writeInt32(1, this.level);
            }
            if (this.points != null && this.points.length > 0) {
                // Null elements are skipped, both here and in computeSerializedSize(), so the two always count the
                // same entries.
                for (int i = 0; i < this.points.length; i++) {
                    Vec2 element = this.points[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
            }
            if (this.points != null && this.points.length > 0) {
                for (int i = 0; i < this.points.length; i++) {
                    Vec2 element = this.points[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1 as a varint. Any value is accepted, unlike the
                        // range-checked fields in Scene and Metadata.
                        this.level = input.readRawVarint32();
                        this.presenceBits |= 1;
                        break;
                    case 18:
                        // Tag 18 is field 2, one length-delimited Vec2 per entry. The run of
                        // directly following tag-18 entries is counted first so the array grows
                        // only once, and each message is read into a fresh Vec2 appended after the
                        // existing points.
                        int repeatedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int length = this.points == null ? 0 : this.points.length;
                        Vec2[] newPoints = new Vec2[(repeatedCount + length)];
                        if (length != 0) {
                            System.arraycopy(this.points, 0, newPoints, 0, length);
                        }
                        while (length < newPoints.length - 1) {
                            newPoints[length] = new Vec2();
                            input.readMessage(newPoints[length]);
                            // Consumes the tag between two entries of the run. The last entry is
                            // read after the loop, so the tag that follows the run stays for the
                            // outer switch.
                            input.readTag();
                            length++;
                        }
                        newPoints[length] = new Vec2();
                        input.readMessage(newPoints[length]);
                        this.points = newPoints;
                        break;
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Leaf message holding two fixed32 floats, x (field 1) and y (field 2).
     */
    public static final class Vec2 extends ExtendableMessageNano<Vec2> implements Cloneable {
        private static volatile Vec2[] EMPTY_ARRAY;

        /**
         * Returns one shared zero-length array, created on first use. The volatile field and the
         * second null check under the library's lazy-init lock make concurrent first calls end up
         * with a single instance.
         */
        public static Vec2[] emptyArray() {
            if (EMPTY_ARRAY == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new Vec2[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        private float y;
        /**
         * Bit 1 marks x and bit 2 marks y as read. Each coordinate is written only when its bit is
         * set, so a Vec2 straight from the constructor encodes to zero bytes.
         */
        private int presenceBits = 0;
        private float x = 0.0f;
        
        public Vec2() {
            this.x = 0.0f;
            this.y = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final Vec2 clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * x, y and presenceBits are primitives, so super.clone() already copies them fully and
         * nothing more is copied here.
         */
        public final Vec2 copy() {
            try {
                return (Vec2) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.presenceBits & 1) != 0) {
                output.writeFloat(1, this.x);
            }
            if ((this.presenceBits & 2) != 0) {
                output.writeFloat(2, this.y);
            }
            super.writeTo(output);
        }

        @Override
        public final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.presenceBits & 1) != 0) {
                // Each coordinate costs a one-byte tag plus four bytes, so a Vec2 with both set
                // takes 10 bytes before any unknown fields.
                size += CodedOutputByteBufferNano.computeTagSize(1) + 4;
            }
            if ((this.presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeTagSize(2) + 4;
            }
            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 13:
                        // Tag 13 is field 1 with wire type 5 and tag 21 is field 2; both read four
                        // little-endian bytes as a float.
                        this.x = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.presenceBits |= 1;
                        break;
                    case 21:
                        this.y = Float.intBitsToFloat(input.readRawLittleEndian32());
                        this.presenceBits |= 2;
                        break;
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }
}
