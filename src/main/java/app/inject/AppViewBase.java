package app.inject;

public abstract class AppViewBase implements
		components.ViewModelLevelComponent,
		vmfactory.ViewModelFactorySource.SourceEntryPoint,
		componentkit.ComponentMarker
{
}
