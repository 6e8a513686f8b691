package blob.dlivedriver;

import blob.console.ConsoleModel;
import blob.control.Levels;
import blob.dliveprotocol.DLiveTracks;
import blob.equalizer2.Effect;
import blob.equalizer2.Slot;
import blob.feeds.MeterFeed;
import blob.io.PayloadReader;
import blob.link.LinkEngine;
import blob.link.LinkException;
import blob.messages.Message;
import blob.avantisdriver.AltMeteringHandler;
import blob.signals.Signal;
import blob.tracklist.Track;
import blob.tracks.TrackManager;
import blob.tracks.TrackSelection;

import java.util.List;

public final class MeteringHandler extends AltMeteringHandler {
   public MeteringHandler(ConsoleModel console, DLiveTracks tracks) {
      super(console, tracks);
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.code) {
      case 4097:
         this.handleBalance(message);
         this.refreshMeters();
         return;
      case 4098:
         this.handleFaderGains(message);
         return;
      case 4099:
         this.handleStateDump(message);
         return;
      case 4100:
         this.handleInputLevels(message);
         return;
      case 4101:
         this.handleSendLevels(message);
         return;
      case 4102:
         this.handleReturnLevels(message);
         return;
      case 4115:
         this.handleEqData(message);
         return;
      case 8192:
         this.handleMeterUpdate(message);
         return;
      default:
      }
   }

   @Override
   public final void startMetering(int type, int... args) {
      if (Effect.allocatePorts(type)) {
         Track track = this.tracks.getTrack("Metering Sources");
         LinkEngine engine = this.getEngine();

         try {
            if (type == 1) {
               engine.meterBus.setMeterEnabled(track, 4101, true, false);
               engine.meterBus.setMeterEnabled(track, 4102, true, false);
            }

            switch(type) {
            case 4098:
               TrackSelection selection;
               if ((selection = this.tracks.getSelection()) != null) {
                  engine.meterBus.requestMeterRange(selection, 4096, 8192);
                  return;
               }
            default:
            }
         } catch (LinkException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public final void stopMetering(int type, int... args) {
      if (Effect.getPort(type)) {
         Track track = this.tracks.getTrack("Metering Sources");
         LinkEngine engine = this.getEngine();
         if (type == 1) {
            engine.meterBus.setMeterRange(track, 4101, 4101);
            engine.meterBus.setMeterRange(track, 4102, 4102);
         }

         if (type == 4098) {
            TrackSelection selection;
            if ((selection = this.tracks.getSelection()) == null) {
               return;
            }

            engine.meterBus.setMeterRange((Track)selection, 4096, 8192);
         }

      }
   }

   @Override
   public final void handleEqData(Message message) {
      PayloadReader reader = new PayloadReader(message.payload);
      reader.skip(6);
      float[] values = this.owner.activeParam.index.getValues();

      for(int i = 0; i < values.length; ++i) {
         values[i] = toDecibels(reader.read());
      }

      this.owner.activeParam.index.setValues(values, null);
   }

   private void handleInputLevels(Message message) {
      if (this.owner.index == null) {
         return;
      }

      PayloadReader reader = new PayloadReader(message.payload);
      if (message.payload.length > 580) {
         reader.skip(64);
      }

      List slots = this.owner.index.getSlots(0);

      // slots come in pairs: the listed slot and the one after it
      for(int i = 0; i < slots.size(); i += 2) {
         Slot slot = (Slot)slots.get(i);
         Effect left = this.owner.index.inputPorts[slot.getStartIndex()];
         Effect right = this.owner.index.inputPorts[slot.getStartIndex() + 1];
         left.inputPorts[0].setValue(Levels.toLevel(reader.read()));
         left.inputPorts[1].setValue(Levels.toLevel(reader.read()));
         reader.skip(2);
         right.inputPorts[0].setValue(Levels.toLevel(reader.read()));
         right.inputPorts[1].setValue(Levels.toLevel(reader.read()));
         reader.skip(2);
         reader.skip(2);
         reader.skip(2);
         reader.skip(2);
         reader.skip(2);
         left.outputPorts[0].setValue(Levels.toLevel(reader.read()));
         left.outputPorts[1].setValue(Levels.toLevel(reader.read()));
         right.outputPorts[0].setValue(Levels.toLevel(reader.read()));
         right.outputPorts[1].setValue(Levels.toLevel(reader.read()));
         reader.skip(4);
      }

      Signal[] signals = this.owner.index.model;

      for(int i = 0; i < slots.size(); i += 2) {
         Slot slot = (Slot)slots.get(i);
         reader.skip(8);
         int startIndex = slot.getStartIndex();
         int leftOffset = this.owner.index.getPortOffset(startIndex);
         int rightOffset = this.owner.index.getPortOffset(startIndex + 1);

         for(int j = 0; j < 8; ++j) {
            signals[leftOffset + j].setValue(Levels.toLevel(reader.read()));
         }

         for(int j = 0; j < 8; ++j) {
            signals[rightOffset + j].setValue(Levels.toLevel(reader.read()));
         }
      }

   }

   @Override
   public final void setActive(boolean active) {
      if (!this.started) {
         Track track = this.tracks.getTrack("Metering Sources");
         LinkEngine engine = this.getEngine();

         try {
            engine.meterBus.setMeterEnabled(track, 4097, true, false);
            engine.meterBus.setMeterEnabled(track, 4098, true, false);
            engine.meterBus.setMeterEnabled(track, 4099, true, false);
            engine.meterBus.setMeterEnabled(track, 4100, true, false);
            this.started = true;
         } catch (LinkException e) {
            return;
         }

         if (!this.owner.state.active) {
            this.enableMeterSources();
         }

      }
   }

   @Override
   public final void enableMeterSources() {
      MeterFeed feed = ((TrackManager)this.tracks).getSource();
      LinkEngine engine = this.getEngine();

      try {
         engine.meterBus.requestFeedRange(feed, feed.getId(), 4115);
      } catch (LinkException e) {
         e.printStackTrace();
      }

   }
}
