/*
 * An immutable value event that records a child view being removed from a parent ViewGroup. Both
 * views are checked for null at construction. Equality and hashing use only the parent and child
 * pair, so two events for the same pair compare equal.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ChildViewRemoveEvent extends ViewHierarchyEvent {
   private final ViewGroup view;
   private final View child;

   public ChildViewRemoveEvent(@NonNull ViewGroup view, @NonNull View child) {
      Objects.requireNonNull(view, "Null view");
      this.view = view;
      Objects.requireNonNull(child, "Null child");
      this.child = child;
   }

   @Override
   @NonNull
   public View getChild() {
      return this.child;
   }

   @Override
   @NonNull
   public ViewGroup getParent() {
      return this.view;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      // This accepts any ViewHierarchyEvent, not only this class, as long as getParent and
      // getChild return equal views.
      if (o instanceof ViewHierarchyEvent) {
         ViewHierarchyEvent other = (ViewHierarchyEvent) o;
         return this.view.equals(other.getParent()) && this.child.equals(other.getChild());
      }
      return false;
   }

   @Override
   public int hashCode() {
      // 0xf4243 is 1000003. Java precedence groups this as ((view ^ 1000003) * 1000003) ^ child,
      // and int overflow in the multiply simply wraps.
      return (this.view.hashCode() ^ 0xf4243) * 1000003 ^ this.child.hashCode();
   }

   @Override
   @NonNull
   public String toString() {
      return "ViewGroupHierarchyChildViewRemoveEvent{view=" + this.view + ", child=" + this.child + "}";
   }
}
