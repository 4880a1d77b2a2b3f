/*
 * Keeps a static in-memory index, per server level, from trigger id to block positions, plus a
 * flat set of every indexed position in that level. register adds to both maps. unregister and
 * takeAll remove from both and drop inner maps and sets once they become empty. getAllPositions,
 * findId and peekAll only read. Each method runs several separate map operations, so the two maps
 * are not updated together as one atomic step.
 */
package com.example.eventmaker.trigger;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class TriggerIndex {
   private static final Map<ServerLevel, Map<String, Set<BlockPos>>> INDEX = new ConcurrentHashMap<>();
   // dimension ごとの全トリガーポジション
   private static final Map<ServerLevel, Set<BlockPos>> ALL_POSITIONS = new ConcurrentHashMap<>();

   private TriggerIndex() {
   }

   public static void register(ServerLevel level, String triggerId, BlockPos pos) {
      // A blank id is ignored entirely, so nothing is stored for it in either map.
      if (!triggerId.isBlank()) {
         // The immutable form is stored so that a caller reusing a mutable position cannot change
         // an entry after it has been hashed into a set.
         BlockPos immutable = pos.immutable();
         INDEX.computeIfAbsent(level, k -> new ConcurrentHashMap<>())
            .computeIfAbsent(triggerId, k -> ConcurrentHashMap.newKeySet())
            .add(immutable);
         ALL_POSITIONS.computeIfAbsent(level, k -> ConcurrentHashMap.newKeySet()).add(immutable);
      }
   }

   public static void unregister(ServerLevel level, String triggerId, BlockPos pos) {
      Map<String, Set<BlockPos>> byId = INDEX.get(level);
      if (byId != null) {
         Set<BlockPos> positions = byId.get(triggerId);
         if (positions != null) {
            positions.remove(pos);
            if (positions.isEmpty()) {
               byId.remove(triggerId);
            }

            if (byId.isEmpty()) {
               INDEX.remove(level);
            }

            // ALL_POSITIONS からも削除（同じ pos が他の ID として残っていなければ）
            Set<BlockPos> all = ALL_POSITIONS.get(level);
            if (all != null) {
               // A position may be registered under several ids. It stays in the flat set while
               // any remaining id set holds it: with pos under "a" and "b", unregistering "a"
               // keeps it because "b" still contains it.
               boolean stillIndexed = false;
               Map<String, Set<BlockPos>> remaining = INDEX.get(level);
               if (remaining != null) {
                  for (Set<BlockPos> set : remaining.values()) {
                     if (set.contains(pos)) {
                        stillIndexed = true;
                        break;
                     }
                  }
               }
               if (!stillIndexed) {
                  all.remove(pos);
               }
               if (all.isEmpty()) {
                  ALL_POSITIONS.remove(level);
               }
            }
         }
      }
   }

   /**
    * 指定 triggerId の位置セットをインデックスから除去して返す。
    */
   public static Set<BlockPos> takeAll(ServerLevel level, String triggerId) {
      Map<String, Set<BlockPos>> byId = INDEX.get(level);
      if (byId == null) return Set.of();
      Set<BlockPos> positions = byId.remove(triggerId);
      if (positions == null || positions.isEmpty()) return Set.of();
      if (byId.isEmpty()) INDEX.remove(level);
      // The caller gets an unmodifiable copy of the removed set.
      Set<BlockPos> snapshot = Set.copyOf(positions);
      // ALL_POSITIONS からも除去
      Set<BlockPos> all = ALL_POSITIONS.get(level);
      if (all != null) {
         // Removes every taken position from the flat set, without checking whether another id
         // still holds it.
         all.removeAll(snapshot);
         if (all.isEmpty()) ALL_POSITIONS.remove(level);
      }
      return snapshot;
   }

   /** 指定 dimension のトリガーポジション全体を変更不可のビューとして返す。 */
   public static Set<BlockPos> getAllPositions(ServerLevel level) {
      Set<BlockPos> set = ALL_POSITIONS.get(level);
      if (set == null || set.isEmpty()) return Set.of();
      // This is a read-only view, not a copy, so later register or unregister calls show through
      // it.
      return Collections.unmodifiableSet(set);
   }

   @Nullable
   public static String findId(ServerLevel level, BlockPos pos) {
      Map<String, Set<BlockPos>> byId = INDEX.get(level);
      if (byId == null) return null;
      // ConcurrentHashMap iteration order is unspecified, so when a position belongs to several
      // ids, which id comes back is not fixed.
      for (Map.Entry<String, Set<BlockPos>> entry : byId.entrySet()) {
         if (entry.getValue().contains(pos)) {
            return entry.getKey();
         }
      }
      return null;
   }

   /** インデックスを変更せず位置セットを返す。 */
   public static Set<BlockPos> peekAll(ServerLevel level, String triggerId) {
      Map<String, Set<BlockPos>> byId = INDEX.get(level);
      if (byId == null) return Set.of();
      Set<BlockPos> positions = byId.get(triggerId);
      if (positions == null || positions.isEmpty()) return Set.of();
      // Copying keeps the returned set unaffected by later changes to the index.
      return Set.copyOf(positions);
   }

   public static void clear(ServerLevel level) {
      // After this, lookups for the level return empty sets or null until register runs again.
      INDEX.remove(level);
      ALL_POSITIONS.remove(level);
   }
}
