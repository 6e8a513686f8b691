package blob.dlivedriver;

import blob.consoleapp.ConsoleApp;
import blob.remote.LevelConverter;
import blob.dliveprotocol.DLiveTracks;
import blob.equalizer2.Effect;
import blob.equalizer2.Slot;
import blob.avantisport.Port;
import blob.payload.PayloadReader;
import blob.client.ProtocolClient;
import blob.client.ProtocolException;
import blob.message.Message;
import blob.avantisdriver.AltMeteringHandler;
import blob.di.Signal;
import blob.endpoint.Endpoint;
import blob.avantisremote.AvantisLink;
import blob.avantisremote.TrackEndpoint;

import java.util.List;

public final class MeteringHandler extends AltMeteringHandler {
   public MeteringHandler(ConsoleApp console, DLiveTracks tracks) {
      super(console, tracks);
   }

   @Override
   public final void handleMessage(Message message) {
      // Codes not listed here are ignored. Only 4097 also refreshes the meters, after the balance
      // is applied.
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
      // The subscription happens only when acquire() returns true, and stopMetering mirrors this
      // with release(). Keep the two calls balanced per type.
      if (this.filter.acquire(type)) {
         Endpoint track = this.tracks.getEndpoint("Metering Sources");
         ProtocolClient engine = this.getEngine();

         try {
            // Type 1 pulls in 4101 and 4102, which handleMessage routes to the send and return
            // level handlers.
            if (type == 1) {
               engine.dispatcher.subscribe(track, 4101, true, false);
               engine.dispatcher.subscribe(track, 4102, true, false);
            }

            switch(type) {
            // If no track endpoint is selected, the case falls through to default and nothing is
            // subscribed.
            case 4098:
               TrackEndpoint selection;
               if ((selection = this.tracks.getTrackEndpoint()) != null) {
                  engine.dispatcher.subscribeRange(selection, 4096, 8192);
                  return;
               }
            default:
            }
         } catch (ProtocolException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public final void stopMetering(int type, int... args) {
      if (this.filter.release(type)) {
         Endpoint track = this.tracks.getEndpoint("Metering Sources");
         ProtocolClient engine = this.getEngine();
         if (type == 1) {
            engine.dispatcher.unsubscribe(track, 4101, 4101);
            engine.dispatcher.unsubscribe(track, 4102, 4102);
         }

         if (type == 4098) {
            TrackEndpoint selection;
            if ((selection = this.tracks.getTrackEndpoint()) == null) {
               return;
            }

            engine.dispatcher.unsubscribe(selection, 4096, 8192);
         }

      }
   }

   @Override
   public final void handleEqData(Message message) {
      PayloadReader reader = new PayloadReader(message.payload);
      // The curve array is overwritten in place with one read per element after skip(6). Its
      // length fixes how many values are taken.
      reader.skip(6);
      float[] values = this.owner.analyzer.curve.getValues();

      for(int i = 0; i < values.length; ++i) {
         values[i] = toDecibels(reader.read());
      }

      this.owner.analyzer.curve.setValues(values, null);
   }

   private void handleInputLevels(Message message) {
      if (this.owner.effectRack == null) {
         return;
      }

      PayloadReader reader = new PayloadReader(message.payload);
      // Only payloads longer than 580 carry the leading block that skip(64) passes over.
      if (message.payload.length > 580) {
         reader.skip(64);
      }

      List slots = this.owner.effectRack.getSlots(0);

      // slots come in pairs: the listed slot and the one after it
      for(int i = 0; i < slots.size(); i += 2) {
         Slot slot = (Slot)slots.get(i);
         Effect left = this.owner.effectRack.effects[slot.getStartIndex()];
         Effect right = this.owner.effectRack.effects[slot.getStartIndex() + 1];
         left.inputPorts[0].set(LevelConverter.toLevel(reader.read()));
         left.inputPorts[1].set(LevelConverter.toLevel(reader.read()));
         reader.skip(2);
         right.inputPorts[0].set(LevelConverter.toLevel(reader.read()));
         right.inputPorts[1].set(LevelConverter.toLevel(reader.read()));
         reader.skip(2);
         reader.skip(2);
         reader.skip(2);
         reader.skip(2);
         reader.skip(2);
         left.outputPorts[0].set(LevelConverter.toLevel(reader.read()));
         left.outputPorts[1].set(LevelConverter.toLevel(reader.read()));
         right.outputPorts[0].set(LevelConverter.toLevel(reader.read()));
         right.outputPorts[1].set(LevelConverter.toLevel(reader.read()));
         reader.skip(4);
      }

      Signal[] signals = this.owner.effectRack.ports;

      // This pass starts only after the first pass has gone through all pairs. Each pair takes
      // skip(8), then 8 signals from the left offset and 8 from the right offset.
      for(int i = 0; i < slots.size(); i += 2) {
         Slot slot = (Slot)slots.get(i);
         reader.skip(8);
         int startIndex = slot.getStartIndex();
         int leftOffset = this.owner.effectRack.getOffset(startIndex);
         int rightOffset = this.owner.effectRack.getOffset(startIndex + 1);

         for(int j = 0; j < 8; ++j) {
            signals[leftOffset + j].set(LevelConverter.toLevel(reader.read()));
         }

         for(int j = 0; j < 8; ++j) {
            signals[rightOffset + j].set(LevelConverter.toLevel(reader.read()));
         }
      }

   }

   @Override
   public final void setActive(boolean active) {
      // The four subscriptions are made together, and started is set only if all of them succeed.
      // After a failure, a later call retries all four and the meter sources are not enabled.
      if (!this.started) {
         Endpoint track = this.tracks.getEndpoint("Metering Sources");
         ProtocolClient engine = this.getEngine();

         try {
            engine.dispatcher.subscribe(track, 4097, true, false);
            engine.dispatcher.subscribe(track, 4098, true, false);
            engine.dispatcher.subscribe(track, 4099, true, false);
            engine.dispatcher.subscribe(track, 4100, true, false);
            this.started = true;
         } catch (ProtocolException e) {
            return;
         }

         // Read-only sessions never enable the meter sources.
         if (!this.owner.status.readOnly) {
            this.enableMeterSources();
         }

      }
   }

   @Override
   public final void enableMeterSources() {
      // This requires tracks to be an AvantisLink.
      Port feed = ((AvantisLink)this.tracks).getPort();
      ProtocolClient engine = this.getEngine();

      try {
         // Code 4115 is the message that handleEqData consumes.
         engine.dispatcher.subscribeAt(feed, feed.getBase(), 4115);
      } catch (ProtocolException e) {
         e.printStackTrace();
      }

   }
}
