/*
 * Converts a packed song into a standard MIDI file held in data. The packed form has a stream of
 * opcodes, a stream of delta times and many separate streams of delta-coded values, with the track
 * count and time division in its last three bytes. The constructor first walks the opcodes and
 * controller numbers to count each event kind, which gives the output size and the start of every
 * value stream. It then walks the opcodes again and writes MIDI events, pulling values from each
 * stream through its own offset.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatch;

public class MusicPatch extends LinkedNode implements RSMusicPatch {
    MusicPatchCache cache;
    /**
     * Complete MIDI file bytes, in an array sized by the counting pass.
     */
    byte[] data;

    // Unpacks the compact event streams into a standard MIDI file
    private MusicPatch(Buffer source) {
        // Track count and division sit in the final three bytes, so they are read before rewinding
        // to the start of the opcode stream.
        source.offset = source.payload.length - 3;
        int trackCount = source.readUnsignedByte();
        int division = source.readUnsignedShort();
        // Fixed bytes are 14 for the file header plus, per track, 4 for the track tag, 4 for its
        // length and 2 for the end-of-track bytes after its status; e.g. 2 tracks start at 34.
        int size = trackCount * 10 + 14;
        source.offset = 0;
        int tempoCount = 0;
        int controllerCount = 0;
        int noteOnCount = 0;
        int noteOffCount = 0;
        int pitchBendCount = 0;
        int channelPressureCount = 0;
        int polyPressureCount = 0;
        int programChangeCount = 0;
        int track = 0;

        // Count the events of each kind in every track
        while(track < trackCount) {
            // Reset per track exactly as in the writing pass, so the status bytes counted here are
            // the ones written later.
            int lastOpcode = -1;

            while(true) {
                int opcode = source.readUnsignedByte();
                // Counts a status byte whenever the opcode differs from the previous opcode's low
                // four bits. statusChanged below applies the same test, and the two must stay
                // identical or the size will not match what is written.
                if(opcode != lastOpcode) {
                    ++size;
                }

                // The low four bits pick the event kind; the high bits carry the channel change
                // applied in the writing pass.
                lastOpcode = opcode & 15;
                if(opcode == 7) {
                    ++track;
                    break;
                }

                // Opcode 23 is tested on the full byte before the kind, as its low four bits match
                // none of kinds 0 to 6.
                if(opcode == 23) {
                    ++tempoCount;
                } else if(lastOpcode == 0) {
                    ++noteOnCount;
                } else if(lastOpcode == 1) {
                    ++noteOffCount;
                } else if(lastOpcode == 2) {
                    ++controllerCount;
                } else if(lastOpcode == 3) {
                    ++pitchBendCount;
                } else if(lastOpcode == 4) {
                    ++channelPressureCount;
                } else if(lastOpcode == 5) {
                    ++polyPressureCount;
                } else {
                    if(lastOpcode != 6) {
                        // Any other kind cannot be converted, and construction fails.
                        throw new RuntimeException();
                    }

                    ++programChangeCount;
                }
            }
        }

        // Event data bytes per kind: 5 for tempo; 2 for note on, note off, controller, pitch bend
        // and poly pressure; 1 for channel pressure and program change.
        size += tempoCount * 5 + (noteOnCount + noteOffCount + controllerCount + pitchBendCount + polyPressureCount) * 2 + channelPressureCount + programChangeCount;
        int deltaTimesOffset = source.offset;
        // One delta time precedes every event, including each track's end event.
        int eventCount = trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + polyPressureCount + programChangeCount;
        for(int i = 0; i < eventCount; ++i) {
            source.readVarInt();
        }

        // The byte length of the delta-time stream is added to the size, for the delta times
        // rewritten below.
        size += source.offset - deltaTimesOffset;
        int controllerIdsOffset = source.offset;
        int modWheelMsbCount = 0;
        int modWheelLsbCount = 0;
        int volumeMsbCount = 0;
        int volumeLsbCount = 0;
        int panMsbCount = 0;
        int panLsbCount = 0;
        int nrpnMsbCount = 0;
        int nrpnLsbCount = 0;
        int rpnMsbCount = 0;
        int rpnLsbCount = 0;
        int switchCount = 0;
        int otherControllerCount = 0;
        int controllerNumber = 0;

        for(int i = 0; i < controllerCount; ++i) {
            // Controller numbers are stored as differences modulo 128, since + binds tighter than
            // &; e.g. 120 then a byte of 10 gives 130 & 127 = 2.
            controllerNumber = controllerNumber + source.readUnsignedByte() & 127;
            // Controllers 0 and 32 draw their values from the program-change stream, so they
            // lengthen that stream here.
            if(controllerNumber != 0 && controllerNumber != 32) {
                if(controllerNumber == 1) {
                    ++modWheelMsbCount;
                } else if(controllerNumber == 33) {
                    ++modWheelLsbCount;
                } else if(controllerNumber == 7) {
                    ++volumeMsbCount;
                } else if(controllerNumber == 39) {
                    ++volumeLsbCount;
                } else if(controllerNumber == 10) {
                    ++panMsbCount;
                } else if(controllerNumber == 42) {
                    ++panLsbCount;
                } else if(controllerNumber == 99) {
                    ++nrpnMsbCount;
                } else if(controllerNumber == 98) {
                    ++nrpnLsbCount;
                } else if(controllerNumber == 101) {
                    ++rpnMsbCount;
                } else if(controllerNumber == 100) {
                    ++rpnLsbCount;
                } else if(controllerNumber != 64 && controllerNumber != 65 && controllerNumber != 120 && controllerNumber != 121 && controllerNumber != 123) {
                    ++otherControllerCount;
                } else {
                    ++switchCount;
                }
            } else {
                ++programChangeCount;
            }
        }

        // Value streams follow the controller numbers back to back in this fixed order, each as
        // long as its count, and the order must match how the data was packed. The opcode stream
        // starts the payload, hence statusOffset 0.
        int statusOffset = 0;
        int switchOffset = source.offset;
        source.offset += switchCount;
        int polyPressureOffset = source.offset;
        source.offset += polyPressureCount;
        int channelPressureOffset = source.offset;
        source.offset += channelPressureCount;
        int pitchBendMsbOffset = source.offset;
        source.offset += pitchBendCount;
        int modWheelMsbOffset = source.offset;
        source.offset += modWheelMsbCount;
        int volumeMsbOffset = source.offset;
        source.offset += volumeMsbCount;
        int panMsbOffset = source.offset;
        source.offset += panMsbCount;
        int noteOffset = source.offset;
        // One note-number stream serves note on, note off and poly pressure events.
        source.offset += noteOnCount + noteOffCount + polyPressureCount;
        int noteOnVelocityOffset = source.offset;
        source.offset += noteOnCount;
        int otherControllerOffset = source.offset;
        source.offset += otherControllerCount;
        int noteOffVelocityOffset = source.offset;
        source.offset += noteOffCount;
        int modWheelLsbOffset = source.offset;
        source.offset += modWheelLsbCount;
        int volumeLsbOffset = source.offset;
        source.offset += volumeLsbCount;
        int panLsbOffset = source.offset;
        source.offset += panLsbCount;
        int programChangeOffset = source.offset;
        source.offset += programChangeCount;
        int pitchBendLsbOffset = source.offset;
        source.offset += pitchBendCount;
        int nrpnMsbOffset = source.offset;
        source.offset += nrpnMsbCount;
        int nrpnLsbOffset = source.offset;
        source.offset += nrpnLsbCount;
        int rpnMsbOffset = source.offset;
        source.offset += rpnMsbCount;
        int rpnLsbOffset = source.offset;
        source.offset += rpnLsbCount;
        int tempoOffset = source.offset;
        source.offset += tempoCount * 3;
        this.data = new byte[size];
        Buffer output = new Buffer(this.data);
        // "MThd" header
        output.writeInt(1297377380);
        // Header length 6, then format 1 for several tracks or 0 for one, the track count and the
        // division.
        output.writeInt(6);
        output.writeShort(trackCount > 1?1:0);
        output.writeShort(trackCount);
        output.writeShort(division);
        // From here only the delta times are read through source.offset; every other stream uses
        // its own offset.
        source.offset = deltaTimesOffset;
        // Running state is kept across events and tracks, since every stream stores differences
        // from the previous value of its kind.
        int channel = 0;
        int note = 0;
        int noteOnVelocity = 0;
        int noteOffVelocity = 0;
        int pitchBend = 0;
        int channelPressure = 0;
        int polyPressure = 0;
        // One running value per controller number, kept apart from the others.
        int[] controllerValues = new int[128];
        int controller = 0;
        int trackIndex = 0;

        while(trackIndex < trackCount) {
            // "MTrk" header, the length is filled in at the end of the track
            output.writeInt(1297379947);
            // Four bytes are reserved for the track length and filled in when the track ends.
            output.offset += 4;
            int trackStart = output.offset;
            int lastOpcode = -1;

            while(true) {
                output.writeVarInt(source.readVarInt());
                // Opcodes are read in the same order as in the counting pass.
                int opcode = source.payload[statusOffset++] & 255;
                boolean statusChanged = opcode != lastOpcode;
                lastOpcode = opcode & 15;
                // Ends the track with the MIDI end-of-track meta event; its 255 prefix is written
                // only when the status changed.
                if(opcode == 7) {
                    if(statusChanged) {
                        output.writeByte(255);
                    }

                    output.writeByte(47);
                    output.writeByte(0);
                    int trackLength = output.offset - trackStart;
                    if(trackLength < 0) {
                        throw new IllegalArgumentException();
                    }

                    // Writes the length big-endian into the reserved bytes, which begin at
                    // trackStart minus 4; e.g. length 300 writes 0, 0, 1, 44.
                    output.payload[output.offset - trackLength - 4] = (byte) (trackLength >> 24);
                    output.payload[output.offset - trackLength - 3] = (byte) (trackLength >> 16);
                    output.payload[output.offset - trackLength - 2] = (byte) (trackLength >> 8);
                    output.payload[output.offset - trackLength - 1] = (byte) trackLength;
                    ++trackIndex;
                    break;
                }

                if(opcode == 23) {
                    if(statusChanged) {
                        output.writeByte(255);
                    }

                    // MIDI set-tempo meta event with three data bytes, copied unchanged.
                    output.writeByte(81);
                    output.writeByte(3);
                    output.writeByte(source.payload[tempoOffset++]);
                    output.writeByte(source.payload[tempoOffset++]);
                    output.writeByte(source.payload[tempoOffset++]);
                } else {
                    // The high bits of the opcode toggle channel bits by XOR; e.g. channel 2 and
                    // opcode 0x30 give channel 1.
                    channel ^= opcode >> 4;
                    if(lastOpcode == 0) {
                        if(statusChanged) {
                            // Status is the kind's base value plus the channel; when unchanged it
                            // is left out, relying on MIDI running status.
                            output.writeByte(channel + 144);
                        }

                        // Values are signed byte differences; e.g. note 60 and a byte of -2 give
                        // 58, and & 127 keeps seven bits.
                        note += source.payload[noteOffset++];
                        noteOnVelocity += source.payload[noteOnVelocityOffset++];
                        output.writeByte(note & 127);
                        output.writeByte(noteOnVelocity & 127);
                    } else if(lastOpcode == 1) {
                        if(statusChanged) {
                            output.writeByte(channel + 128);
                        }

                        note += source.payload[noteOffset++];
                        noteOffVelocity += source.payload[noteOffVelocityOffset++];
                        output.writeByte(note & 127);
                        output.writeByte(noteOffVelocity & 127);
                    } else if(lastOpcode == 2) {
                        if(statusChanged) {
                            output.writeByte(channel + 176);
                        }

                        // Same modulo-128 difference as in the counting pass, so both passes pick
                        // the same value stream.
                        controller = controller + source.payload[controllerIdsOffset++] & 127;
                        output.writeByte(controller);
                        byte delta;
                        if(controller != 0 && controller != 32) {
                            if(controller == 1) {
                                delta = source.payload[modWheelMsbOffset++];
                            } else if(controller == 33) {
                                delta = source.payload[modWheelLsbOffset++];
                            } else if(controller == 7) {
                                delta = source.payload[volumeMsbOffset++];
                            } else if(controller == 39) {
                                delta = source.payload[volumeLsbOffset++];
                            } else if(controller == 10) {
                                delta = source.payload[panMsbOffset++];
                            } else if(controller == 42) {
                                delta = source.payload[panLsbOffset++];
                            } else if(controller == 99) {
                                delta = source.payload[nrpnMsbOffset++];
                            } else if(controller == 98) {
                                delta = source.payload[nrpnLsbOffset++];
                            } else if(controller == 101) {
                                delta = source.payload[rpnMsbOffset++];
                            } else if(controller == 100) {
                                delta = source.payload[rpnLsbOffset++];
                            } else if(controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
                                delta = source.payload[otherControllerOffset++];
                            } else {
                                delta = source.payload[switchOffset++];
                            }
                        } else {
                            delta = source.payload[programChangeOffset++];
                        }

                        // The running value is kept unmasked and masked only when written.
                        int value = delta + controllerValues[controller];
                        controllerValues[controller] = value;
                        output.writeByte(value & 127);
                    } else if(lastOpcode == 3) {
                        if(statusChanged) {
                            output.writeByte(channel + 224);
                        }

                        // Builds a 14-bit value from LSB and MSB differences and writes the low
                        // seven bits first; e.g. 8192 with differences 0 and 1 becomes 8320,
                        // written as 0 and 65.
                        pitchBend = pitchBend + source.payload[pitchBendLsbOffset++] + (source.payload[pitchBendMsbOffset++] << 7);
                        output.writeByte(pitchBend & 127);
                        output.writeByte(pitchBend >> 7 & 127);
                    } else if(lastOpcode == 4) {
                        if(statusChanged) {
                            output.writeByte(channel + 208);
                        }

                        channelPressure += source.payload[channelPressureOffset++];
                        output.writeByte(channelPressure & 127);
                    } else if(lastOpcode == 5) {
                        if(statusChanged) {
                            output.writeByte(channel + 160);
                        }

                        note += source.payload[noteOffset++];
                        polyPressure += source.payload[polyPressureOffset++];
                        output.writeByte(note & 127);
                        output.writeByte(polyPressure & 127);
                    } else {
                        if(lastOpcode != 6) {
                            throw new RuntimeException();
                        }

                        if(statusChanged) {
                            output.writeByte(channel + 192);
                        }

                        // Program numbers are copied as stored, not added to a running value.
                        output.writeByte(source.payload[programChangeOffset++]);
                    }
                }
            }
        }

    }

    /**
     * Returns null when the archive has no such file; otherwise the whole file is converted at
     * once, and malformed data can throw from the constructor.
     */
    public static MusicPatch load(Archive archive, int group, int file) {
        byte[] bytes;
        if((bytes = archive.getFile(group, file)) == null) {
            return null;
        } else {
            Buffer buffer = new Buffer(bytes);
            MusicPatch patch = new MusicPatch(buffer);
            return patch;
        }
    }
}
